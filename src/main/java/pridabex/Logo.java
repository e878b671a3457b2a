/*
 * Paints a full-screen canvas in two phases. While logoState is 1, a paint draws one of three
 * bundled images centered on the screen and then sets logoState to 0. Every later paint draws a
 * white page of text lines rebuilt from integer code arrays, with two pairs of rows in a random
 * order and a Back label. Once the first phase is over, keyPressed returns the display to
 * PMDMidlet.dictionaryScreen. The constructor and each paint write the canvas size into the shared
 * PMDMidlet.screenWidth and screenHeight fields, and the drawing code reads them from there.
 */
package pridabex;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Logo extends Canvas
{

    /**
     * Starts at 1 so the first paint shows the image; paint then sets it to 0, and keyPressed acts
     * only once it is no longer 1.
     */
    public int logoState =1;




    public Logo(){
        setFullScreenMode(true);
        // Stored here so the size is available before the first paint; paint stores it again after
        // reapplying full-screen mode.
        PMDMidlet.screenWidth= getWidth();
        PMDMidlet.screenHeight= getHeight();
    }



    public void paint(Graphics gr)
    {
        setFullScreenMode(true);
        PMDMidlet.screenWidth= getWidth();
        PMDMidlet.screenHeight= getHeight();
        gr.setColor(0xff, 0xff, 0xff);
        gr.fillRect(0, 0, PMDMidlet.screenWidth, PMDMidlet.screenHeight);

        if (logoState==1) {
            Image img= null;
            try{

                // Both dimensions must be under each limit: a 128x128 screen gets the small image,
                // 176x208 fails the small test but is under 190 and 220 so gets the mid one, and
                // 240x320 gets the big one.
                if ( PMDMidlet.screenWidth < 140 && PMDMidlet.screenHeight < 140 ) //very small screen
                    img= Image.createImage(getClass().getResourceAsStream("res/small.png"));
                else if ( PMDMidlet.screenWidth < 190 && PMDMidlet.screenHeight < 220 ) //midsized screen
                    img= Image.createImage(getClass().getResourceAsStream("res/mid.png"));
                else    //very large screen
                    img= Image.createImage(getClass().getResourceAsStream("res/big.png"));

            }
            catch( Exception e ){
            }


            // Centers the image in integer halves of the spare space, e.g. a 100-wide image on a
            // 176-wide screen starts at x 38; anchor 0 means the top-left corner.
            gr.drawImage(img, ( PMDMidlet.screenWidth - img.getWidth() ) /2 , ( PMDMidlet.screenHeight - img.getHeight() ) /2 , 0);
            logoState= 0;
            }
            else{
                setFullScreenMode(true);
                gr.setColor(0xff, 0xff, 0xff);
                gr.fillRect(0, 0, PMDMidlet.screenWidth, PMDMidlet.screenHeight);

                Random rnd= new Random();
                //randomly swaps the vertical order of the two credit lines
                boolean swapped= (rnd.nextInt() & 1)==1;

                Font titleFont= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);


                gr.setColor(0x00, 0x00, 0x00);
                gr.setFont(titleFont);

                int []codes0={114, 126, 126, 122, 68, 57, 57,  122, 111, 124, 125, 115, 107, 120, 119, 121, 108,115, 110,115, 109,  126,  56,  125,  112,  56, 120,  111,  126};
                int []codes1={96, 111, 124, 125, 115, 121, 120,  42, 59, 56, 58, 42, 55, 42, 80, 124, 111, 111, 42, 93, 121, 112, 126, 129, 107, 124, 111};
                int []codes2={90, 111, 124, 125, 115, 107, 120, 87, 121, 108, 115, 78, 115, 109,126};
                int []codes3={82, 121, 121, 119, 107, 120,  42, 96,  107,  118,  115,  108, 111,  115,  113,  115};
                int []codes4={87, 107, 114, 119, 121, 127, 110,  42,  80, 107, 119, 121, 127, 124, 115};
                int []    codes5={119, 107, 114, 119, 121, 127, 110, 56, 112,  107,  119,  121,  127,  124,  115,  74,  131,  107,  114,  121, 121,  56,109,  121,  119};
                int []    codes6={114, 121, 121, 119, 107, 120, 56, 128,  74,  113,  119,  107,  115,  118,56,  109,  121,  119};


                //each character code is stored shifted up by 10
                String []lines= new String[]{ "","","","","","","","" };
                for (int i=0; i<codes0.length; ++i)
                    lines[0]+=(char) (codes0[i]-10);

                for (int i=0; i<codes1.length; ++i)
                    lines[1]+=(char) (codes1[i]-10);
                for (int i=0; i<codes2.length; ++i)
                    lines[2]+=(char) (codes2[i]-10);
                for (int i=0; i<codes3.length; ++i)
                    lines[3]+=(char)  (codes3[i]-10);
                for (int i=0; i<codes4.length; ++i)
                    lines[4]+= (char) (codes4[i]-10);
                for (int i=0; i<codes5.length; ++i)
                    lines[5]+=(char)  (codes5[i]-10);
                for (int i=0; i<codes6.length; ++i)
                    lines[6]+=(char)  (codes6[i]-10);


                int titleHeight= titleFont.getHeight();


                // The title is centered with titleFont metrics 5 pixels from the top, and every
                // row below is offset by titleHeight.
                gr.drawString(lines[2],  ( PMDMidlet.screenWidth - titleFont.stringWidth(lines[2]))/2,5, 0);

                gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED, Font.SIZE_SMALL));
                Font textFont= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                gr.setFont(textFont);


                gr.setColor(0,0,0xff);

                int textHeight= textFont.getHeight();
                gr.setColor(0x00, 0x00, 0x00);
                gr.drawString(lines[1],  ( PMDMidlet.screenWidth-textFont.stringWidth(lines[1]))/2,5+titleHeight, 0);
                gr.setColor(0,0,0xff);
                gr.drawString(lines[0],  ( PMDMidlet.screenWidth-textFont.stringWidth(lines[0]))/2,5+titleHeight+textHeight, 0);
                gr.setColor(0,0,0);
                // When swapped is false, lines[4] sits three text lines below lines[3]; when true,
                // the order is reversed. lines[5] and lines[6] follow the same rule one line lower.
                gr.drawString(lines[4],  10,5+ titleHeight + 5*textHeight+3*textHeight*((swapped?1:0)^1), 0);
                // With titleHeight 20 and textHeight 12, swapped false puts lines[3] at y 85 and
                // lines[4] at y 121, and swapped true exchanges them; lines[5] and lines[6] land
                // at 97 and 133 the same way.
                gr.drawString(lines[3],  10,5+ titleHeight + 5*textHeight+3*textHeight*(swapped?1:0), 0);
                gr.setColor(0,0,0xff);
                gr.drawString(lines[5],  10, 5+ titleHeight + 6*textHeight+3*textHeight*((swapped?1:0)^1)  , 0);
                gr.drawString(lines[6], 10, 5+ titleHeight + 6*textHeight+3*textHeight*(swapped?1:0), 0);



                Font bgReturnFont= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

                gr.setColor(0x00, 0x00, 0x00);
                gr.setFont(bgReturnFont);
                // The label's top is placed one font height plus 5 pixels above the bottom edge.
                gr.drawString("Back", 5, PMDMidlet.screenHeight - bgReturnFont.getHeight() - 5, 0);

            }
    }

        public void keyPressed(int keyCode)
        {
            // While logoState is still 1, every key is ignored, so the image phase cannot be left
            // through this handler.
            if (logoState!=1 && keyCode== -6 /* back soft key */)
            {
                    Display.getDisplay(PMDMidlet.midlet).setCurrent(PMDMidlet.dictionaryScreen);
                // setVisible(true) makes the caret thread wait a full period between toggles and
                // resets its blink state to false; menuOpen on the dictionary screen is cleared as
                // well.
                PMDMidlet.dictionaryScreen.caret.setVisible(true);
                PMDMidlet.dictionaryScreen.menuOpen= false;

            }

        }
}
