package fenvaria.standard.java11;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;

/**
 * Shows controls in a real Frame and sends them mouse events through the AWT event queue.
 */
class Awt{
    static Frame show(Component c,int width,int height){
        Frame frame=new Frame();
        frame.setLayout(null);
        frame.setSize(width+50,height+50);
        frame.setVisible(true);
        frame.add(c);
        c.setBounds(0,0,width,height);
        frame.validate();
        return frame;
    }

    static void mouse(Component c,int id,int x,int y,int clicks)throws Exception{
        EventQueue.invokeAndWait(()->c.dispatchEvent(
                new MouseEvent(c,id,System.currentTimeMillis(),0,x,y,clicks,false)));
    }
}
