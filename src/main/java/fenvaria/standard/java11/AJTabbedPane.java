/*
 * Builds a tabbed container: an Onglet strip on top draws one tab per pane name, and a CardLayout
 * panel below holds the pane panels under the same names. addPane and removePane keep the strip
 * and the cards in step. A click on a tab reaches actionPerformed with the tab name and shows that
 * card, and currentPane follows the card last shown. The strip also sets currentPane to the
 * selected tab's name while painting, and actualizePane marks a tab in the actualize colour until
 * it is next painted as selected.
 */
package fenvaria.standard.java11;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class AJTabbedPane extends Panel implements ActionListener{
    private Onglet head;
    private Panel main;
    private CardLayout cl;

    public String currentPane;

    /**
     * Tab strip drawn off-screen: names holds tab labels and onglet the cached tab image at the
     * same index, selectedTab is the chosen index, and left is the pixel offset of the first tab,
     * which arrow scrolling keeps at or below 0.
     */
    static class Onglet extends Panel implements MouseListener{
        public int selectedTab;
        public Color
            active,
            actualize,
            passive;
        public Font font;

        private Vector
                names,
                onglet;

        private Image offScreenImage;
        private Graphics offScreen;

        /**
         * scrolling records whether the last paint overflowed the width; afg and afd mark the left
         * and right arrow halves as pressed.
         */
        private boolean
                scrolling,
                afd,afg;

        private int left;

        protected ActionListener actionlistener;

        private final AJTabbedPane tabbedPane;

        public Onglet(AJTabbedPane pane){
            tabbedPane=pane;

            active=new Color(172,191,216);
            actualize=Color.red;
            passive=Color.gray;

            font=new Font("Lucida Console",Font.PLAIN,12);

            names=new Vector();
            onglet=new Vector();

            scrolling=false;
            left=0;
            afd=false;
            afg=false;

            addMouseListener(this);
        }

        public void add(String _p){
            names.addElement(_p);
            onglet.addElement(createTab(_p));

            // A new tab becomes the selected one.
            selectedTab=names.size()-1;

            repaint();
        }
        public void remove(String _p){
            // _p must be a current tab name, as the index from indexOf is used without a check.
            int i=names.indexOf(_p);
            onglet.removeElementAt(i);
            names.removeElement(_p);

            // The selection steps back one when the removed tab was selected or before it.
            if(selectedTab>0 && i<=selectedTab)selectedTab--;

            repaint();
        }

        public void actu(String _p){
            // Replaces the cached image with one in the actualize colour; paint resets it when the
            // tab is drawn selected.
            onglet.setElementAt(createTab(_p,true),names.indexOf(_p));
            repaint();
        }
        public void unActu(String _p){
            onglet.setElementAt(createTab(_p,false),names.indexOf(_p));
        }

        public String getActivePane(){
            return (String)names.elementAt(selectedTab);
        }

        public Dimension getPreferredSize(){
            // Keeps the current width and asks for a 15-pixel-high strip, the height of each tab
            // image.
            return new Dimension(size().width,15);
        }

        public void addActionListener(ActionListener l){
            actionlistener=l;
        }

        private int tabSize(String _p){
            // Text width plus 3 pixels; createTab uses this as the image width, so the hit test in
            // mouseReleased matches what paint draws.
            return getFontMetrics(font).charsWidth(_p.toCharArray(),0,_p.length())+3;
        }

        private Image createTab(String _p){
            return createTab(_p,false);
        }
        private Image createTab(String _p,boolean _a){
            return createTab(_p,_a,false);
        }
        private Image createTab(String _p,boolean _a,boolean _s){
            int i=tabSize(_p);

            Image image=createImage(i,15);
            Graphics g=image.getGraphics();
            // Colour precedence is selected, then actualize, then passive. The selected tab gets
            // no bottom line, so it reads as open onto the pane below.
            if(_s)g.setColor(active);
            else if(_a)g.setColor(actualize);
            else g.setColor(passive);
            g.fillRect(0,0,i,15);
            g.setColor(Color.black);
            g.drawLine(0,0,i,0);
            g.drawLine(i-1,0,i-1,15);
            if(!_s)g.drawLine(0,14,i,14);

            g.setFont(font);
            g.drawString(_p,1,12);
            return image;
        }

        public Image paintFlecheNavigation(){
            // A 21 by 15 box split at x 10: the left half holds a left-pointing arrow and the
            // right half a right-pointing one, each filled active while pressed.
            Image image=createImage(21,15);
            Graphics g=image.getGraphics();
            if(afg)g.setColor(active);
            else g.setColor(passive);
            g.fillRect(0,0,10,15);
            if(afd)g.setColor(active);
            else g.setColor(passive);
            g.fillRect(11,0,20,15);
            g.setColor(Color.black);
            g.drawLine(0,0,20,0);
            g.drawLine(0,0,0,14);
            g.drawLine(20,0,20,14);
            g.drawLine(0,14,20,14);
            g.drawLine(10,0,10,14);
            g.fillPolygon(new int[]{2,7,7},new int[]{7,2,12},3);
            g.fillPolygon(new int[]{13,18,13},new int[]{2,7,12},3);
            return image;
        }

        public void paint(Graphics _g){
            int width=size().width;
            int height=size().height;

            if(offScreen==null
            || offScreenImage.getHeight(this)!=height
            || offScreenImage.getWidth(this)!=width){
                try{
                    offScreenImage=createImage(width,height);
                    offScreen=offScreenImage.getGraphics();
                }catch(Exception exc){
                    offScreen=null;
                }
            }

            offScreen.setColor(active);
            offScreen.fillRect(0,0,size().width,size().height);

            int l=left;
            Image image;
            scrolling=false;
            for(int i=0;i<names.size();i++){
                // The selected tab is drawn fresh in the active style, and its cached image is
                // reset to passive, which clears any actualize mark.
                if(i!=selectedTab ){
                    image=(Image)onglet.elementAt(i);
                }else{
                    unActu((String)names.elementAt(i));
                    tabbedPane.currentPane=(String)names.elementAt(i);
                    image=createTab((String)names.elementAt(i),false,true);
                }
                offScreen.drawImage(image,l,0,this);

                l+=image.getWidth(this);
                // Once tabs pass the width, the arrow box is drawn over the right end; drawing stops
                // past the right edge.
                if(l-left>width){
                    scrolling=true;
                    if(l>width)break;
                }
            }
            if(scrolling)offScreen.drawImage(paintFlecheNavigation(),width-21,0,this);
            offScreen.setColor(Color.black);
            // Continues the bottom border from the end of the last drawn tab to the right edge.
            offScreen.drawLine(l,14,size().width,14);

            _g.drawImage(offScreenImage,0,0,this);
        }

        /*
         * Gestion spécifique : MouseListener
         */
        public void mouseClicked(MouseEvent e){}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}

        public void mousePressed(MouseEvent e){
            // The arrow box is the last 21 pixels. With width 300, x 285 lies below 289 and
            // scrolls left, while x 295 scrolls right. left only grows while below 0, so the first
            // tab cannot start right of the left edge.
            if(scrolling && e.getX()>size().width-21){
                int scrollingVitesse=20;
                afd=false;afg=false;
                if(e.getX()<size().width-11){
                    afg=true;
                    repaint();

                    if(left<0)left+=scrollingVitesse;
                }else{
                    afd=true;
                    repaint();

                    left-=scrollingVitesse;
                }
            }
        }
        public void mouseReleased(MouseEvent e){
            int  x=left;
            // Hit test adds tab widths from left, where paint draws the first tab. Example: left 0
            // and widths 40 and 55 mean x<40 picks tab 0 and 40-94 picks tab 1.
            if(!scrolling || (scrolling && e.getX()<size().width-21)){
                String nom;
                for(int i=0;i<names.size();i++){
                    nom=(String)names.elementAt(i);
                    x+=tabSize(nom);
                    if(e.getX()<x){
                        selectedTab=i;
                        if(actionlistener!=null)
                            actionlistener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,nom));
                        break;
                    }
                }
            }else{
                // A release over the arrows only clears the pressed flag for that half.
                if(e.getX()<size().width-11)afg=false;
                else afd=false;
            }
            repaint();
        }
    }

    public AJTabbedPane(){
        head=new Onglet(this);
        main=new Panel();
        cl=new CardLayout();

        setLayout(new BorderLayout());
        setBackground(new Color(172,191,216));

        // Gaps of 5 pixels around the shown card.
        cl.setVgap(5);cl.setHgap(5);

        head.addActionListener(this);
        main.setLayout(cl);

        add(head,BorderLayout.NORTH);
        add(main,BorderLayout.CENTER);
    }

    public void addPane(String _p,Panel _pan){
        head.add(_p);

        // The card takes the tab name, which later lets actionPerformed and removePane show it by
        // name.
        main.add(_pan,_p);
        validate();

        cl.show(main,_p);
        currentPane=_p;
    }
    public void removePane(String _p,Panel _pan){
        main.remove(_pan);
        head.remove(_p);
        // Shows the card of the tab that head now selects.
        if(main.getComponentCount()>0){
            currentPane=head.getActivePane();
            cl.show(main,currentPane);
        }
        validate();
    }
    public String currentPane(){
        return currentPane;
    }

    public void setBackground(Color _c){
        super.setBackground(_c);
        // The strip's active colour follows the background, so the selected tab blends into the
        // pane area.
        head.active=getBackground();
        repaint();
    }
    public void setPassiveColor(Color _c){
        head.passive=_c;
    }
    public void setActuColor(Color _c){
        head.actualize=_c;
    }
    public void actualizePane(String _p){
        head.actu(_p);
    }

    public void actionPerformed(ActionEvent e){
        // The command is the tab name sent by the strip's mouseReleased.
        String nom=e.getActionCommand();
        cl.show(main,nom);
        currentPane=nom;
    }
}
