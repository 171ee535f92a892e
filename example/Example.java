/*
 * Opens a window whose tabbed pane holds two demonstration panes: a two-column AJList of fruits
 * and their colours, and an AJButton2 drawn from two generated images. Both panes print the
 * command of each action to standard output.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import fenvaria.standard.java11.AJButton2;
import fenvaria.standard.java11.AJList;
import fenvaria.standard.java11.AJTabbedPane;

/**
 * The library's example: java -cp target/classes example/Example.java
 */
public class Example{
    public static void main(String[] args){
        Frame frame=new Frame("fenvaria.standard");
        AJTabbedPane tabs=new AJTabbedPane();
        frame.add(tabs);
        frame.setSize(400,300);
        frame.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                // Ends the JVM when the window is closed.
                System.exit(0);
            }
        });
        // The tabs are drawn with createImage, which needs a displayable component.
        frame.setVisible(true);

        AJList list=new AJList(2);
        String[][] rows={{"Pear","yellow"},{"Apple","red"},{"Plum","purple"},{"Fig","green"}};
        // Cells fill the list row by row, so each name is followed by its colour, which is given
        // in blue.
        for(String[] row:rows){
            list.add(row[0]);
            list.add(row[1],Color.blue);
        }
        // Rows are ordered by their first column, here Apple, Fig, Pear, Plum.
        list.sort();
        list.addActionListener(e->System.out.println("list: "+e.getActionCommand()));
        tabs.addPane("List",list);

        // The first image shows while the button is held down and the second at rest, as
        // AJButton2Test checks; each release sends the command go.
        AJButton2 button=new AJButton2(image(Color.red,"pressed"),image(Color.green,"press me"),"go");
        button.addActionListener(e->System.out.println("button: "+e.getActionCommand()));
        Panel panel=new Panel();
        panel.add(button);
        tabs.addPane("Button",panel);
        // Lays out the panes added after the frame was shown.
        frame.validate();
    }

    static Image image(Color c,String text){
        BufferedImage image=new BufferedImage(100,25,BufferedImage.TYPE_INT_RGB);
        Graphics g=image.getGraphics();
        g.setColor(c);
        g.fillRect(0,0,100,25);
        g.setColor(Color.black);
        g.drawString(text,10,17);
        return image;
    }
}
