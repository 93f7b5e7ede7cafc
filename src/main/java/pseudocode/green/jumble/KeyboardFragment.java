/*
 * Shows a QWERTY-ordered on-screen keyboard of 26 letter buttons plus delete and clear image
 * buttons, and relays every press to the host activity through the KeyPress interface. onAttach
 * binds the activity as the callback before the view exists. onCreateView then finds each key,
 * sizes it from the shared dimensions in GlobalGameFunctions, and installs the click listeners.
 * All letter keys share one listener that maps the pressed view's id to an uppercase char. The
 * fragment holds no typed text itself; every edit is a call on the host.
 */
package pseudocode.green.jumble;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

// On-screen letter keyboard that forwards key presses to the host activity
public class KeyboardFragment extends Fragment {
    /**
     * One field per letter key, named after its letter. Each is looked up by the matching R.id in
     * onCreateView.
     */
    Button  q, w, e, r, t, y, u, i, o, p,
            a, s, d, f, g, h, j, k, l,
            z, x, c, v, b, n, m;
    /**
     * Image buttons that send deleteChar and clearAnswer rather than a letter.
     */
    ImageButton deleteText, clearText;
    /**
     * Layout params of each key, kept in fields and changed in place to resize the keys.
     */
    ViewGroup.LayoutParams qL, wL, eL, rL, tL, yL, uL, iL, oL, pL,
            aL, sL, dL, fL, gL, hL, jL, kL, lL,
            zL, xL, cL, vL, bL, nL, mL,
            delL, clearL;

    /**
     * The host activity cast to KeyPress in onAttach. It is null until then, and every click
     * handler dereferences it.
     */
    private KeyPress keyPress;
    /**
     * Contract the host activity must implement. sendKeyPress receives one uppercase letter from
     * 'A' to 'Z'. deleteChar and clearAnswer come from the two image buttons.
     */
    public interface KeyPress{
        void sendKeyPress(char key);
        void clearAnswer();
        void deleteChar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View keyboardView = inflater.inflate(R.layout.keyboard_fragment, container, false);
        q = (Button) keyboardView.findViewById(R.id.q);
        w = (Button) keyboardView.findViewById(R.id.w);
        e = (Button) keyboardView.findViewById(R.id.e);
        r = (Button) keyboardView.findViewById(R.id.r);
        t = (Button) keyboardView.findViewById(R.id.t);
        y = (Button) keyboardView.findViewById(R.id.y);
        u = (Button) keyboardView.findViewById(R.id.u);
        i = (Button) keyboardView.findViewById(R.id.i);
        o = (Button) keyboardView.findViewById(R.id.o);
        p = (Button) keyboardView.findViewById(R.id.p);
        a = (Button) keyboardView.findViewById(R.id.a);
        s = (Button) keyboardView.findViewById(R.id.s);
        d = (Button) keyboardView.findViewById(R.id.d);
        f = (Button) keyboardView.findViewById(R.id.f);
        g = (Button) keyboardView.findViewById(R.id.g);
        h = (Button) keyboardView.findViewById(R.id.h);
        j = (Button) keyboardView.findViewById(R.id.j);
        k = (Button) keyboardView.findViewById(R.id.k);
        l = (Button) keyboardView.findViewById(R.id.l);
        z = (Button) keyboardView.findViewById(R.id.z);
        x = (Button) keyboardView.findViewById(R.id.x);
        c = (Button) keyboardView.findViewById(R.id.c);
        v = (Button) keyboardView.findViewById(R.id.v);
        b = (Button) keyboardView.findViewById(R.id.b);
        n = (Button) keyboardView.findViewById(R.id.n);
        m = (Button) keyboardView.findViewById(R.id.m);

        deleteText = (ImageButton) keyboardView.findViewById(R.id.delete);
        clearText = (ImageButton) keyboardView.findViewById(R.id.clear);

        // getLayoutParams returns each view's own params object. Changing its width and height
        // here, before the view is returned and laid out, sets the key size without a
        // setLayoutParams call.
        qL = q.getLayoutParams();
        wL = w.getLayoutParams();
        eL = e.getLayoutParams();
        rL = r.getLayoutParams();
        tL = t.getLayoutParams();
        yL = y.getLayoutParams();
        uL = u.getLayoutParams();
        iL = i.getLayoutParams();
        oL = o.getLayoutParams();
        pL = p.getLayoutParams();
        aL = a.getLayoutParams();
        sL = s.getLayoutParams();
        dL = d.getLayoutParams();
        fL = f.getLayoutParams();
        gL = g.getLayoutParams();
        hL = h.getLayoutParams();
        jL = j.getLayoutParams();
        kL = k.getLayoutParams();
        lL = l.getLayoutParams();
        zL = z.getLayoutParams();
        xL = x.getLayoutParams();
        cL = c.getLayoutParams();
        vL = v.getLayoutParams();
        bL = b.getLayoutParams();
        nL = n.getLayoutParams();
        mL = m.getLayoutParams();

        delL = deleteText.getLayoutParams();
        clearL = clearText.getLayoutParams();

        // Every letter key gets the same width and height from the shared values in
        // GlobalGameFunctions, so all rows share one key size.
        qL.width = GlobalGameFunctions.keyboardButtonWidth;
        qL.height = GlobalGameFunctions.keyboardButtonHeight;
        wL.width = GlobalGameFunctions.keyboardButtonWidth;
        wL.height = GlobalGameFunctions.keyboardButtonHeight;
        eL.width = GlobalGameFunctions.keyboardButtonWidth;
        eL.height = GlobalGameFunctions.keyboardButtonHeight;
        rL.width = GlobalGameFunctions.keyboardButtonWidth;
        rL.height = GlobalGameFunctions.keyboardButtonHeight;
        tL.width = GlobalGameFunctions.keyboardButtonWidth;
        tL.height = GlobalGameFunctions.keyboardButtonHeight;
        yL.width = GlobalGameFunctions.keyboardButtonWidth;
        yL.height = GlobalGameFunctions.keyboardButtonHeight;
        uL.width = GlobalGameFunctions.keyboardButtonWidth;
        uL.height = GlobalGameFunctions.keyboardButtonHeight;
        iL.width = GlobalGameFunctions.keyboardButtonWidth;
        iL.height = GlobalGameFunctions.keyboardButtonHeight;
        oL.width = GlobalGameFunctions.keyboardButtonWidth;
        oL.height = GlobalGameFunctions.keyboardButtonHeight;
        pL.width = GlobalGameFunctions.keyboardButtonWidth;
        pL.height = GlobalGameFunctions.keyboardButtonHeight;
        aL.width = GlobalGameFunctions.keyboardButtonWidth;
        aL.height = GlobalGameFunctions.keyboardButtonHeight;
        sL.width = GlobalGameFunctions.keyboardButtonWidth;
        sL.height = GlobalGameFunctions.keyboardButtonHeight;
        dL.width = GlobalGameFunctions.keyboardButtonWidth;
        dL.height = GlobalGameFunctions.keyboardButtonHeight;
        fL.width = GlobalGameFunctions.keyboardButtonWidth;
        fL.height = GlobalGameFunctions.keyboardButtonHeight;
        gL.width = GlobalGameFunctions.keyboardButtonWidth;
        gL.height = GlobalGameFunctions.keyboardButtonHeight;
        hL.width = GlobalGameFunctions.keyboardButtonWidth;
        hL.height = GlobalGameFunctions.keyboardButtonHeight;
        jL.width = GlobalGameFunctions.keyboardButtonWidth;
        jL.height = GlobalGameFunctions.keyboardButtonHeight;
        kL.width = GlobalGameFunctions.keyboardButtonWidth;
        kL.height = GlobalGameFunctions.keyboardButtonHeight;
        lL.width = GlobalGameFunctions.keyboardButtonWidth;
        lL.height = GlobalGameFunctions.keyboardButtonHeight;
        zL.width = GlobalGameFunctions.keyboardButtonWidth;
        zL.height = GlobalGameFunctions.keyboardButtonHeight;
        xL.width = GlobalGameFunctions.keyboardButtonWidth;
        xL.height = GlobalGameFunctions.keyboardButtonHeight;
        cL.width = GlobalGameFunctions.keyboardButtonWidth;
        cL.height = GlobalGameFunctions.keyboardButtonHeight;
        vL.width = GlobalGameFunctions.keyboardButtonWidth;
        vL.height = GlobalGameFunctions.keyboardButtonHeight;
        bL.width = GlobalGameFunctions.keyboardButtonWidth;
        bL.height = GlobalGameFunctions.keyboardButtonHeight;
        nL.width = GlobalGameFunctions.keyboardButtonWidth;
        nL.height = GlobalGameFunctions.keyboardButtonHeight;
        mL.width = GlobalGameFunctions.keyboardButtonWidth;
        mL.height = GlobalGameFunctions.keyboardButtonHeight;

        // Delete and clear together span about three key widths, with delete the wider one. With
        // keyboardButtonWidth 60, delete is 60*3/2 + 60/6 = 90 + 10 = 100 and clear is 90 - 10 =
        // 80, summing to 180. Integer division can lose one pixel: a width of 61 gives 101 and 81,
        // which sum to 182.
        delL.width = GlobalGameFunctions.keyboardButtonWidth*3/2 + GlobalGameFunctions.keyboardButtonWidth/6;
        delL.height = GlobalGameFunctions.keyboardButtonHeight;
        clearL.width = GlobalGameFunctions.keyboardButtonWidth*3/2 - GlobalGameFunctions.keyboardButtonWidth/6;
        clearL.height = GlobalGameFunctions.keyboardButtonHeight;

        // All 26 letter keys share keyboardListener. That field is assigned by its initializer
        // when the fragment is constructed, so it is already non-null here.
        q.setOnClickListener(keyboardListener);
        w.setOnClickListener(keyboardListener);
        e.setOnClickListener(keyboardListener);
        r.setOnClickListener(keyboardListener);
        t.setOnClickListener(keyboardListener);
        y.setOnClickListener(keyboardListener);
        u.setOnClickListener(keyboardListener);
        i.setOnClickListener(keyboardListener);
        o.setOnClickListener(keyboardListener);
        p.setOnClickListener(keyboardListener);
        a.setOnClickListener(keyboardListener);
        s.setOnClickListener(keyboardListener);
        d.setOnClickListener(keyboardListener);
        f.setOnClickListener(keyboardListener);
        g.setOnClickListener(keyboardListener);
        h.setOnClickListener(keyboardListener);
        j.setOnClickListener(keyboardListener);
        k.setOnClickListener(keyboardListener);
        l.setOnClickListener(keyboardListener);
        z.setOnClickListener(keyboardListener);
        x.setOnClickListener(keyboardListener);
        c.setOnClickListener(keyboardListener);
        v.setOnClickListener(keyboardListener);
        b.setOnClickListener(keyboardListener);
        n.setOnClickListener(keyboardListener);
        m.setOnClickListener(keyboardListener);

        // Delete and clear each have their own listener and pass no character to the host.
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyPress.deleteChar();
            }
        });
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyPress.clearAnswer();
            }
        });

        return keyboardView;
    }


    /**
     * The framework calls onAttach before onCreateView, so keyPress is bound before any key can be
     * pressed.
     */
    @Override
    public void onAttach(Activity parentActivity) {
        super.onAttach(parentActivity);
        try {
            // The host activity itself is the callback, so it must implement KeyPress.
            keyPress = (KeyPress) parentActivity;
        }catch (ClassCastException e){
            // The failed cast is rethrown with a message naming the activity, so the crash points
            // at the host that lacks the interface.
            throw new ClassCastException(parentActivity.toString()+" must implement Listener.");
        }
    }

    /**
     * Maps the clicked view's id to the letter on that key and always sends it as an uppercase
     * char.
     */
    private View.OnClickListener keyboardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switching on the id lets one listener serve all 26 keys. Pressing the key with id
            // R.id.q, for example, sends 'Q'.
            switch (v.getId())
            {
                case R.id.q:
                    keyPress.sendKeyPress('Q');
                    break;
                case R.id.w:
                    keyPress.sendKeyPress('W');
                    break;
                case R.id.e:
                    keyPress.sendKeyPress('E');
                    break;
                case R.id.r:
                    keyPress.sendKeyPress('R');
                    break;
                case R.id.t:
                    keyPress.sendKeyPress('T');
                    break;
                case R.id.y:
                    keyPress.sendKeyPress('Y');
                    break;
                case R.id.u:
                    keyPress.sendKeyPress('U');
                    break;
                case R.id.i:
                    keyPress.sendKeyPress('I');
                    break;
                case R.id.o:
                    keyPress.sendKeyPress('O');
                    break;
                case R.id.p:
                    keyPress.sendKeyPress('P');
                    break;
                case R.id.a:
                    keyPress.sendKeyPress('A');
                    break;
                case R.id.s:
                    keyPress.sendKeyPress('S');
                    break;
                case R.id.d:
                    keyPress.sendKeyPress('D');
                    break;
                case R.id.f:
                    keyPress.sendKeyPress('F');
                    break;
                case R.id.g:
                    keyPress.sendKeyPress('G');
                    break;
                case R.id.h:
                    keyPress.sendKeyPress('H');
                    break;
                case R.id.j:
                    keyPress.sendKeyPress('J');
                    break;
                case R.id.k:
                    keyPress.sendKeyPress('K');
                    break;
                case R.id.l:
                    keyPress.sendKeyPress('L');
                    break;
                case R.id.z:
                    keyPress.sendKeyPress('Z');
                    break;
                case R.id.x:
                    keyPress.sendKeyPress('X');
                    break;
                case R.id.c:
                    keyPress.sendKeyPress('C');
                    break;
                case R.id.v:
                    keyPress.sendKeyPress('V');
                    break;
                case R.id.b:
                    keyPress.sendKeyPress('B');
                    break;
                case R.id.n:
                    keyPress.sendKeyPress('N');
                    break;
                case R.id.m:
                    keyPress.sendKeyPress('M');
                    break;
                // Any id not listed here sends nothing.
                default:
                    break;
            }
        }
    };
}
