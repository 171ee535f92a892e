/*
 * Checks AJButton2 by painting it into an offscreen image and sampling one pixel, so each state
 * image is a solid colour and the colour read tells which image is drawn. The button sits in a
 * real frame that the after-hook disposes.
 */
package fenvaria.standard.java11;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AJButton2Test{
    private Frame frame;

    @After
    public void close(){
        frame.dispose();
    }

    private static BufferedImage image(Color c){
        BufferedImage image=new BufferedImage(100,25,BufferedImage.TYPE_INT_RGB);
        Graphics g=image.getGraphics();
        g.setColor(c);
        g.fillRect(0,0,100,25);
        return image;
    }

    /**
     * Paints into a 100x25 buffer and reads the pixel at (5,5), inside the button's area.
     */
    private static Color shown(AJButton2 button){
        BufferedImage screen=new BufferedImage(100,25,BufferedImage.TYPE_INT_RGB);
        button.paint(screen.getGraphics());
        return new Color(screen.getRGB(5,5));
    }

    /**
     * The pressed image is checked while the mouse is still down, before the release.
     */
    private static void click(AJButton2 button,Color pressed)throws Exception{
        Awt.mouse(button,MouseEvent.MOUSE_PRESSED,5,5,1);
        assertEquals(pressed,shown(button));
        Awt.mouse(button,MouseEvent.MOUSE_RELEASED,5,5,1);
    }

    @Test
    public void unlockSpringsBackLockKeepsTheImageAndEveryReleaseSendsTheCommand()throws Exception{
        AJButton2 button=new AJButton2(image(Color.red),image(Color.green),"go");
        List<String> commands=new ArrayList<>();
        button.addActionListener(e->commands.add(e.getActionCommand()));
        frame=Awt.show(button,100,25);
        // At rest the second constructor image, green, is shown.
        assertEquals(Color.green,shown(button));

        click(button,Color.red);
        assertEquals(Color.green,shown(button));

        button.setButtonMode(AJButton2.LOCK);
        // In LOCK mode a click leaves the pressed image up; the next click shows green while down
        // and stays green after.
        click(button,Color.red);
        assertEquals(Color.red,shown(button));
        click(button,Color.green);
        assertEquals(Color.green,shown(button));

        // Each of the three releases sends the command, locked or not.
        assertEquals(Arrays.asList("go","go","go"),commands);
    }
}
