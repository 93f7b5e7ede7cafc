/*
 * A custom AlertDialog whose texts and OK behaviour depend on a mode constant chosen at
 * construction. onCreate inflates the layout, fills the title, body and action texts for that
 * mode, and wires both buttons. In close mode, OK finishes the host activity. In hint mode, OK
 * raises a shared static flag. The negative button dismisses the dialog in every mode.
 */
package pseudocode.green.jumble;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class JumbleAlert extends AlertDialog {
    /**
     * One of the four constants below. It is fixed by the constructor and read both in onCreate
     * and later inside the OK click handler.
     */
    private int mode;
    public static final int SKIP_DIALOG = 0;
    public static final int CLIP_DIALOG = 1;
    public static final int HINT_DIALOG = 2;
    public static final int CLOSE_DIALOG = 3;

    TextView bodyView;
    TextView actionView;
    TextView titleView;
    Button positiveButton;
    Button negativeButton;
    View view;
    /**
     * Set only when the constructing context is an Activity. The CLOSE_DIALOG OK handler calls
     * finish on it, so that mode needs an Activity context.
     */
    private Activity parentActivity;


    public JumbleAlert(Context context, int actionMode){
        super(context);
        if (context instanceof Activity) {
            parentActivity = (Activity) context;
        }
        this.mode = actionMode;
    }

    /**
     * Android runs onCreate when the dialog is first created or shown. The text views are looked
     * up here, so the three setters below can be used only after that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the custom dialog layout
        setContentView(R.layout.jumble_alert_dialog);

        bodyView = (TextView) findViewById(R.id.alert_body);
        actionView = (TextView) findViewById(R.id.alert_action_disp);
        titleView = (TextView) findViewById(R.id.alert_title);

        if(mode==SKIP_DIALOG){
            setActionView("");
            setBodyView("");
            setTitleView("");
        }else if(mode==CLIP_DIALOG){
            setActionView("");
            setBodyView("");
            setTitleView("");
        }else if(mode==HINT_DIALOG){
            setActionView("");
            setBodyView("");
            setTitleView("");
        }else if(mode==CLOSE_DIALOG){
            setActionView("Press OK to exit, Cancel to continue playing.");
            setBodyView("Do you want to stop playing?");
            setTitleView("Are you sure?");
        }

        positiveButton = (Button) findViewById(R.id.positive);
        positiveButton.setTypeface(GlobalGameFunctions.buttonText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mode==SKIP_DIALOG || mode==CLIP_DIALOG){
                }else if(mode==HINT_DIALOG){
                    dismissDialog();
                    // Records, in a static flag shared through GlobalGameFunctions, that OK was
                    // pressed on a hint dialog. The dialog is already dismissed by then.
                    GlobalGameFunctions.dialogFlag=true;
                }else if(mode==CLOSE_DIALOG){
                    dismissDialog();
                    parentActivity.finish();
                }
            }
        });

        negativeButton = (Button) findViewById(R.id.negative);
        negativeButton.setTypeface(GlobalGameFunctions.buttonText);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before closing, the dialog window's decor view is asked to hide the status bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                dismissDialog();
            }
        });

        //Sets position of dialog box
        getWindow().getAttributes().gravity= Gravity.CENTER;
        // Back and outside touches no longer close the dialog, so the two buttons are the only way
        // to leave it.
        setCancelable(false);
    }

    private void dismissDialog(){
        this.dismiss();
    }

    /**
     * Each setter writes straight to a view found in onCreate.
     */
    public void setBodyView(String out){
        bodyView.setText(out);
    }

    public void setTitleView(String out){
        titleView.setText(out);
    }

    public void setActionView(String out){
        actionView.setText(out);
    }
}
