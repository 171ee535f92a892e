/*
 * Tests AJTabbedPane in a real frame, where the strip of tab heads is its first child, an
 * AJTabbedPane.Onglet, and a click at a given x on it selects a tab. Panes are added and removed
 * on the event thread, and the checks read currentPane, the head's active pane and which card
 * panel is visible.
 */
package fenvaria.standard.java11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

public class AJTabbedPaneTest{
    private Frame frame;

    @After
    public void close(){
        frame.dispose();
    }

    /**
     * A press followed by a release make one click on the head, at height 5.
     */
    private static void click(AJTabbedPane.Onglet head,int x)throws Exception{
        Awt.mouse(head,MouseEvent.MOUSE_PRESSED,x,5,1);
        Awt.mouse(head,MouseEvent.MOUSE_RELEASED,x,5,1);
    }

    @Test
    public void addPaneSelectsItAndAClickOnATabShowsItsCard()throws Exception{
        AJTabbedPane tabs=new AJTabbedPane();
        frame=Awt.show(tabs,300,100);
        Panel first=new Panel(),second=new Panel();
        // Tabs are added on the event thread, which paints them meanwhile.
        EventQueue.invokeAndWait(()->{
            tabs.addPane("First",first);
            tabs.addPane("Second",second);
        });
        // The last pane added becomes selected and its card is shown.
        assertEquals("Second",tabs.currentPane());
        assertTrue(second.isVisible());

        // x 5 falls on the first tab.
        click((AJTabbedPane.Onglet)tabs.getComponent(0),5);
        assertEquals("First",tabs.currentPane());
        assertTrue(first.isVisible());
        assertFalse(second.isVisible());
    }

    @Test
    public void removingAPaneKeepsTheShownCardOnTheSelectedTab()throws Exception{
        AJTabbedPane tabs=new AJTabbedPane();
        frame=Awt.show(tabs,300,100);
        AJTabbedPane.Onglet head=(AJTabbedPane.Onglet)tabs.getComponent(0);
        Panel first=new Panel(),second=new Panel(),third=new Panel();
        EventQueue.invokeAndWait(()->{
            tabs.addPane("First",first);
            tabs.addPane("Second",second);
            tabs.addPane("Third",third);
        });
        // An x just past the width of the label First in the head's font, which lands on the
        // second tab.
        click(head,head.getFontMetrics(head.font).stringWidth("First")+5);
        assertTrue(second.isVisible());

        // Removing a tab after the selected one leaves the selection alone.
        EventQueue.invokeAndWait(()->tabs.removePane("Third",third));
        assertTrue(second.isVisible());
        assertEquals("Second",head.getActivePane());
        assertEquals("Second",tabs.currentPane());
        // Removing a tab before it also keeps Second shown and active, although its position drops
        // by one.
        EventQueue.invokeAndWait(()->tabs.removePane("First",first));
        assertTrue(second.isVisible());
        assertEquals("Second",head.getActivePane());
    }

    @Test
    public void scrollingDrawsTheFollowingTabsAndAClickSelectsTheTabDrawnThere()throws Exception{
        AJTabbedPane tabs=new AJTabbedPane();
        // 150 pixels are too narrow for eight labels, so the strip has to scroll.
        frame=Awt.show(tabs,150,100);
        AJTabbedPane.Onglet head=(AJTabbedPane.Onglet)tabs.getComponent(0);
        String[] names={"Alpha","Beta","Gamma","Delta","Epsilon","Zeta","Eta","Theta"};
        EventQueue.invokeAndWait(()->{
            for(String name:names)tabs.addPane(name,new Panel());
            // Painting finds that the tabs overflow the width and draws the scroll arrows.
            head.paint(head.getGraphics());
        });

        // Two clicks at the right edge, on the scroll arrows.
        click(head,145);
        click(head,145);
        // Just left of the arrows, a tab is drawn, not the empty strip.
        BufferedImage strip=new BufferedImage(150,15,BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(()->head.paint(strip.getGraphics()));
        assertTrue(strip.getRGB(125,5)!=head.active.getRGB());

        click(head,5);
        // After scrolling, the tab at the left edge is Beta, so a click picks the tab drawn there
        // rather than the unscrolled first tab.
        assertEquals("Beta",tabs.currentPane());
    }
}
