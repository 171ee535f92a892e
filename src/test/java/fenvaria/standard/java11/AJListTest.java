/*
 * Drives AJList in a real frame: filling, sorting, removing a row, double-click actions, and
 * keeping the scroll position when rows are added.
 */
package fenvaria.standard.java11;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AJListTest{
    private Frame frame;

    @After
    public void close(){
        frame.dispose();
    }

    @Test
    public void sortsRemovesALineAndSendsTheReferentColumnOnDoubleClick()throws Exception{
        AJList list=new AJList(2);
        frame=Awt.show(list,200,100);
        // With two columns the cells pair up, making three rows.
        for(String cell:new String[]{"Pear","yellow","apple","red","Fig","green"})list.add(cell);
        // Sorting by the first column ignores case: apple comes before Fig and Pear.
        list.sort();
        assertEquals(Arrays.asList("apple","red","Fig","green","Pear","yellow"),Arrays.asList(list.getItems()));
        // getItem takes row then column: row 1 is Fig, green.
        assertEquals("green",list.getItem(1,1));

        // Removes the row whose column 0 holds Fig, leaving apple and Pear.
        list.removeLine("Fig",0);
        // Actions and the selected item now come from column 1.
        list.setReferentColonne(1);
        List<String> commands=new ArrayList<>();
        list.addActionListener(e->commands.add(e.getActionCommand()));
        Awt.mouse(list,MouseEvent.MOUSE_RELEASED,10,20,1);
        // Only the double-click sends a command; y 20 falls on the second row, Pear, so its
        // column-1 cell yellow is sent.
        Awt.mouse(list,MouseEvent.MOUSE_RELEASED,10,20,2);
        assertEquals(Arrays.asList("yellow"),commands);
        assertEquals("yellow",list.getSelectedItem());
        // A double-click below the last row sends nothing.
        Awt.mouse(list,MouseEvent.MOUSE_RELEASED,10,80,2);
        assertEquals(Arrays.asList("yellow"),commands);
    }

    @Test
    public void addingARowKeepsTheScrollbarWhereItStands()throws Exception{
        AJList list=new AJList(2);
        frame=Awt.show(list,200,100);
        for(int i=0;i<20;i++){
            list.add("row "+i);
            list.add("cell "+i);
        }
        Scrollbar scrollbar=(Scrollbar)list.getComponent(0);
        scrollbar.setValue(90);
        // Scrollbar.setValue sends no AdjustmentEvent, so the list is told of the new value by
        // hand.
        list.adjustmentValueChanged(new AdjustmentEvent(scrollbar,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.TRACK,90));

        list.add("row 20");
        list.add("cell 20");
        assertEquals(90,scrollbar.getValue());
    }
}
