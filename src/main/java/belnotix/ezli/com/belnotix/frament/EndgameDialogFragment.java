package belnotix.ezli.com.belnotix.frament;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import belnotix.ezli.com.belnotix.R;

/**
 * Dialog shown when a game ends. Its only action is a restart through the host activity.
 */
public class EndgameDialogFragment extends DialogFragment  {

    View view;
    ImageButton btnRestart;

    public interface EndgameDialogFragmentListener {
        void onButtonRestartClick(DialogFragment dialog);
    }

    // Use this instance of the interface to deliver action events
    EndgameDialogFragmentListener mListener;
    /**
     * Read only inside onCreateDialog, so setMyTypeFace must be called before the dialog is shown.
     */
    private Typeface myTypeFace;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.end_game_dlg, null);
        builder.setView(view);
        btnRestart = (ImageButton) view.findViewById(R.id.btn_restart);
        TextView txtEnd=(TextView) view.findViewById(R.id.txt_end);
        txtEnd.setTypeface(myTypeFace);
        addListenerOnButton();

        return builder.create();
    }
    private void addListenerOnButton() {

        btnRestart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The host is notified first and the dialog cancelled after, so the restart runs
                // while the dialog is still up.
                mListener.onButtonRestartClick(EndgameDialogFragment.this);
                EndgameDialogFragment.this.getDialog().cancel();
            }

        });

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host activity as the listener so events can be sent to it
            mListener = (EndgameDialogFragmentListener) ((context instanceof Activity)?(Activity) context:null);

        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement EndgameDialogFragmentListener");
        }
    }

    public Typeface getMyTypeFace() {
        return myTypeFace;
    }

    public void setMyTypeFace(Typeface myTypeFace) {
        this.myTypeFace = myTypeFace;
    }
}
