/*
 * Draws a two-image push button on an AWT panel and reports every mouse release to one action
 * listener, using command as the action command. The shown image starts as pbutton and flips on
 * each press. In UNLOCK mode it drops back to pbutton on release; in LOCK mode it stays, so the
 * button toggles.
 */
package fenvaria.standard.java11;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class AJButton2 extends Panel implements MouseListener{
    public static final boolean UNLOCK=false;
    public static final boolean LOCK=true;

    public Image
            abutton,
            pbutton;

    public String command;

    private Dimension size=new Dimension(100,25);

    private Image button;

    public boolean mode;
    protected ActionListener actionlistener;

    public AJButton2(Image _a,Image _p,String _c){
        addMouseListener(this);
        abutton=_a;
        pbutton=_p;
        command=_c;
        button=pbutton;
    }

    public void addActionListener(ActionListener l){
        // Only one listener is held; a later call replaces the earlier one.
        actionlistener=l;
    }

    public Dimension getPreferredSize(){
        return size;
    }
    public void setPreferredSize(Dimension d){
        size=d;
    }

    public boolean getButtonMode(){
        return mode;
    }
    public void setButtonMode(boolean _m){
        mode=_m;
    }

    public void paint(Graphics g){
        g.drawImage(button,0,0,this);
    }

    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mousePressed(MouseEvent e){
        // This flips rather than sets, so in LOCK mode a second press turns abutton back to
        // pbutton.
        if(button==pbutton)button=abutton;
        else button=pbutton;
        repaint();
    }
    public void mouseReleased(MouseEvent e){
        if(!mode){
            button=pbutton;
            repaint();
        }
        // The action is sent on every release in either mode.
        if(actionlistener!=null)actionlistener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,command));
    }
}
