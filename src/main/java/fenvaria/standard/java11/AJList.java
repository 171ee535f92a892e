/*
 * Shows rows of text cells, each with an optional leading image, font and colour, beside a
 * vertical scrollbar, and reports double-clicks to one action listener. Cells sit in one flat
 * vector in row-major order, so row r, column c is at index r*cols+c, and reads, row removal and
 * sorting rely on that layout. Rows are 15 pixels high: the scrollbar counts pixels while
 * scrollvalue counts rows, and painting, hit-testing and the scrollbar share that figure. Painting
 * goes through an off-screen buffer.
 */
package fenvaria.standard.java11;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class AJList extends Panel implements MouseListener,AdjustmentListener{
    /**
     * Index of the first drawn row, counted in rows; the scrollbar value is this times 15.
     */
    public int scrollvalue=0;
    public int referent=0;

    /**
     * Flat row-major store of TextParametre cells; a trailing row with fewer than cols cells is
     * kept but not drawn, since painting uses line.size()/cols whole rows.
     */
    private Vector
            line=new Vector();
    /**
     * maxwidth holds, per column, the widest cell width seen since the last removeAll; it only
     * grows, so removing or renaming cells does not narrow a column.
     */
    private int
            cols,
            maxwidth[];

    private Scrollbar scrollbar;

    private Image offScreenImage;
    private Graphics offScreen;

    private int selectedIndex=0;
    private boolean rescroll=true;

    private ActionListener actionlistener;

    /**
     * One cell: its text, font, colour, optional leading image, and pixel width (text plus image)
     * used to size its column.
     */
    class TextParametre{
        public int
                x=0,
                y=0,
                width=0;
        public Font font;
        public Color txtcolor=Color.black;
        public String text;

        public Image image;

        public TextParametre(String _t){
            text=_t;
        }
    };

    public AJList(){
        this(1);
    }
    public AJList(int _c){
        int value,maximum;

        cols=_c;
        maxwidth=new int[cols];
        for(int i=0;i<cols;i++)maxwidth[i]=0;

        setLayout(new BorderLayout());

        value=size().height;
        maximum=value;
        scrollbar=new Scrollbar(Scrollbar.VERTICAL,value,value,0,maximum);
        scrollbar.setUnitIncrement(15);
        scrollbar.addAdjustmentListener(this);
        add(BorderLayout.EAST,scrollbar);

        addMouseListener(this);

        setBackground(Color.white);
    }

    public void addActionListener(ActionListener l){
        actionlistener=l;
    }

    public void add(String _t){
        add(_t,new Font("Lucida Console",Font.PLAIN,12),Color.black,-1);
    }
    public void add(String _t,int _v){
        add(_t,new Font("Lucida Console",Font.PLAIN,12),Color.black,_v);
    }
    public void add(String _t,Color _c){
        add(_t,new Font("Lucida Console",Font.PLAIN,12),_c,-1);
    }
    public void add(Image _i,String _t){
        add(_i,_t,new Font("Lucida Console",Font.PLAIN,12),Color.black,-1);
    }
    public void add(Image _i,String _t,Color _c){
        add(_i,_t,null,_c,-1);
    }
    public void add(String _t,Font _f,Color _c,int _v){
        add(null,_t,_f,_c,_v);
    }
    /**
     * Null text adds nothing; a null font falls back to 12-point Lucida Console. A _v of -1
     * appends, and any other value inserts at that cell index.
     */
    public void add(Image _i,String _t,Font _f,Color _c,int _v){
        TextParametre txt;

        if(_t!=null){
            if(_f==null)_f=new Font("Lucida Console",Font.PLAIN,12);
            txt=new TextParametre(_t);

            txt.width=getFontMetrics(_f).charsWidth(_t.toCharArray(),0,_t.length());
            if(_i!=null)txt.width+=_i.getWidth(this);
            // (size+cols)%cols equals size%cols, the column the next appended cell fills; with
            // cols 3 and 7 cells stored it is 1.
            if(txt.width>maxwidth[(line.size()+cols)%cols])
                maxwidth[(line.size()+cols)%cols]=txt.width;

            txt.font=_f;
            txt.txtcolor=_c;
            if(_i!=null)txt.image=_i;

            if(_v==-1)line.addElement(txt);
            else line.insertElementAt(txt,_v);
            repaint();

            // The scrollbar works in pixels: its value is the row offset times 15, its visible
            // amount is the panel height, and its maximum is the whole-row count times 15 plus one
            // spare row, so 4 rows give a maximum of 75.
            scrollbar.setValues(
                scrollvalue*15,
                size().height,
                0,
                ((line.size()/cols)*15+15)
            );
        }
    }

    public int getItemCount(){
        return line.size();
    }
    public String[] getItems(){
        String[] s=new String[line.size()];
        for(int i=0;i<s.length;i++)s[i]=((TextParametre)line.elementAt(i)).text;
        return s;
    }
    public String getItem(int _l){
        return getItem(_l,referent);
    }
    public String getItem(int _l,int _c){
        // Cells are addressed row-major: with 3 columns, row 2 column 1 is cell 7.
        return ((TextParametre)line.elementAt(_l*cols+_c)).text;
    }
    public String getSelectedItem(){
        // The selected row must exist; mouseReleased sets selectedIndex from the click position
        // alone.
        return ((TextParametre)line.elementAt(selectedIndex*cols+referent)).text;
    }
    /**
     * Renames every cell whose text equals _o, in any column, then re-sorts rows by column 0.
     */
    public void setItem(String _o,String _n){
        TextParametre txt;
        for(int i=0;i<line.size();i++){
            txt=(TextParametre)line.elementAt(i);
            if(txt.text.equals(_o)){
                txt.text=_n;
                line.setElementAt(txt,i);
            }
        }
        sort();
    }

    public int getReferentColonne(){
        return referent;
    }
    public void setReferentColonne(int _i){
        referent=_i;
    }

    public boolean contains(String _t){
        for(int i=0;i<line.size();i++)
            if(((TextParametre)line.elementAt(i)).text.equals(_t))
                return true;
        return false;
    }
    public void removeAll(){
        line.removeAllElements();
        for(int i=0;i<cols;i++)maxwidth[i]=0;
        repaint();
    }
    /**
     * Removes only the first matching cell, searching all columns, and leaves the other cells of
     * its row in place.
     */
    public void remove(String _t){
        for(int i=0;i<line.size();i++){
            if(((TextParametre)line.elementAt(i)).text.equals(_t)){
                line.removeElementAt(i);
                break;
            }
        }
        repaint();
    }
    public void removeLine(String _t,int _c){
        int t=0;
        // Visits only column _c: i starts at _c, and the step of cols-1 plus the loop increment
        // moves one row each pass.
        for(int i=_c;i<=line.size()-cols+_c;i++){
            if(((TextParametre)line.elementAt(i)).text.equals(_t)){
                if(cols>1){
                    // t is the row's first cell; with 3 columns and a match at cell 4, t is 3 and
                    // cells 3 to 5 go. Removing at t each time works because later cells shift
                    // down.
                    t=i-(i+cols)%cols;
                    for(int j=t;j<t+cols;j++)line.removeElementAt(t);
                }else line.removeElementAt(i);
                break;
            }
            i+=cols-1;
        }
        repaint();
    }
    public void sort(){
        sort(0);
    }
    public void sort(int _o){
        if(_o>=cols)return;

        TextParametre tmp, objet[]=new TextParametre[line.size()];
        line.copyInto(objet);
        int I=0,J=0;

        for(int i=_o;i<objet.length-cols+_o;i+=cols){
            J=I+cols;
            for(int j=i+cols;j<objet.length;j+=cols){
                tmp=objet[i];
                if(objet[j].text.toLowerCase().compareTo(tmp.text.toLowerCase())<0){
                    for(int k=0;k<cols;k++){
                        tmp=objet[I+k];
                        objet[I+k]=objet[J+k];
                        objet[J+k]=tmp;
                    }
                }
                J+=cols;
            }
            I+=cols;
        }
        line.removeAllElements();
        for(int i=0;i<objet.length;i++)line.addElement(objet[i]);

        repaint();
    }

    public void setTextPosition(int _v){
        // Turns the scrollbar's pixel value into a row offset: 47 gives row 3.
        scrollvalue=_v/15;
        rescroll=false;
        repaint();
    }

    public void paintString(Graphics g){
        int
            top,
            bottom,
            left,
            nb_line_visible=size().height/15;
        Image image;

        g.setColor(getBackground());
        g.clearRect(0,0,size().width,size().height);

        top=scrollvalue;
        bottom=nb_line_visible+scrollvalue;
        if(line.size()/cols<bottom)bottom=line.size()/cols;

        for(int i=top;i<bottom;i++){
            if(i==selectedIndex && selectedIndex<bottom){
                g.setColor(Color.yellow);
                g.fillRect(0,(i-top)*15,size().width,15);
            }

            left=0;
            for(int j=0;j<cols;j++){
                TextParametre txt=(TextParametre)line.elementAt(i*cols+j);

                g.setFont(txt.font);
                g.setColor(txt.txtcolor);

                if(txt.image!=null){
                    if(i==selectedIndex && selectedIndex<bottom){
                        // A selected row's image is copied through a yellow XOR drawing so it
                        // stands out on the yellow bar.
                        image=createImage(txt.image.getWidth(this),txt.image.getHeight(this));
                        Graphics tmpGraphics=image.getGraphics();
                        tmpGraphics.setXORMode(Color.yellow);
                        tmpGraphics.drawImage(txt.image,0,0,this);
                        g.drawImage(image,left,(i-top)*15,this);
                    }else{
                        g.drawImage(txt.image,left,(i-top)*15,this);
                    }
                    left+=txt.image.getWidth(this);
                }

                g.drawString(txt.text,left,(i-top)*15+12);

                // The next column starts after this cell's image, the column's maxwidth and a
                // 10-pixel gap.
                left+=maxwidth[j]+10;
            }
        }
    }

    public void paint(Graphics g){
        update(g);
    }
    public synchronized void update(Graphics _g){
        int width=size().width;
        int height=size().height;

        // Rebuilds the buffer on first use and whenever the panel size changes; if creating it
        // throws, this pass draws straight onto the screen.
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
        if(offScreen!=null){
            paintString(offScreen);
            _g.drawImage(offScreenImage,0,0,this);
        }else{
            paintString(_g);
        }
    }

    /*
     * Gestion spécifique : MouseListener
     */
    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){
        // Row under the pointer: y 40 with scrollvalue 3 gives 40/15+3 = 5.
        selectedIndex=(e.getY()/15)+scrollvalue;

        // A double-click on a drawn row sends the text of the referent column as the action
        // command.
        if(e.getClickCount()==2 && actionlistener!=null && selectedIndex<line.size()/cols)
            actionlistener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,getItem(selectedIndex,referent)));

        repaint();
    }

    /*
     * Gestion spécifique : AdjustmentListener
     */
    public void adjustmentValueChanged(AdjustmentEvent e){
        setTextPosition(e.getValue());
    }
}
