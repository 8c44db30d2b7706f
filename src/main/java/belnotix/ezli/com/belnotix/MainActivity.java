/*
 * Hosts the game screen. On create it loads a bold font from assets, starts the mobile ads SDK,
 * and reads the saved language and first-run flag from the default shared preferences. It then
 * puts a new PlayFrament into the center frame with that language and font, and on a first run
 * also shows the language picker. The pause, end-game and language dialogs report back through the
 * listener methods here, and each one acts on that same PlayFrament: a language pick sets the
 * language, rebuilds the desk and restarts, while the other two only restart the game.
 */
package belnotix.ezli.com.belnotix;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.google.android.gms.ads.MobileAds;

import belnotix.ezli.com.belnotix.frament.EndgameDialogFragment;
import belnotix.ezli.com.belnotix.frament.LocaleFrament;
import belnotix.ezli.com.belnotix.frament.PauseDialogFragment;
import belnotix.ezli.com.belnotix.frament.PlayFrament;

public class MainActivity extends FragmentActivity
        implements PauseDialogFragment.PauseDialogFragmentListener,
        EndgameDialogFragment.EndgameDialogFragmentListener,
                LocaleFrament.LocaleFramentListener{

    /**
     * Created in onCreate, so the dialog callbacks below rely on onCreate having already run.
     */
    private PlayFrament playFrament;
    Typeface myTypeFace ;
    private FragmentManager fragmentManager;
    /**
     * "en" is the start value and also the fallback when no language is saved; the pick handlers
     * set it to "en", "vn" or "cn".
     */
    private String language="en";
    private LocaleFrament localeFrament;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        myTypeFace = Typeface.createFromAsset(getAssets(), "AvoBold.ttf");


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so a fresh install shows the picker; LocaleFrament writes false when
        // it saves a choice.
        boolean isFirstTime =prefs.getBoolean("IS_FIRST_TIME", true);
        language=prefs.getString("Language", language);

        // Shown until a language is picked, and not on recreation, which restores a showing picker.
        if (isFirstTime && savedInstanceState == null) {
            LocaleFrament localeFrament=new LocaleFrament();
            localeFrament.show(getSupportFragmentManager(),"");
        }

        playFrament=new PlayFrament();
        // The saved language, "en" until one is picked; a new pick arrives through the locale
        // callbacks.
        playFrament.setLanguage(language);
        playFrament.setMyTypeFace(myTypeFace);

        fragmentManager=getSupportFragmentManager();
        // replace, rather than add, swaps out any fragment restored into center_frame on
        // recreation, so the one left showing is the instance playFrament refers to.
        fragmentManager.beginTransaction()
                .replace(R.id.center_frame,playFrament)
                .commit();
    }

    @Override
    public void onButtonEndgameClick(DialogFragment dialog) {
        // Ending the game from the pause dialog starts a new game and does not leave the screen.
        playFrament.restartGame();
    }
    @Override
    public void onButtonRestartClick(DialogFragment dialog){
        playFrament.restartGame();
    }
    @Override
    public void onButtonVNClick(DialogFragment dialog){
        // The language is set before initDesk so the desk is rebuilt for the new code, and the
        // restart then begins a game on that desk.
        language="vn";
        playFrament.setLanguage(language);
        playFrament.initDesk();
        playFrament.restartGame();
    }
    @Override
    public void onButtonENClick(DialogFragment dialog){
        language="en";
        playFrament.setLanguage(language);
        playFrament.initDesk();
        playFrament.restartGame();
    }
    @Override
    public void onButtonCNClick(DialogFragment dialog){
        language="cn";
        playFrament.setLanguage(language);
        playFrament.initDesk();
        playFrament.restartGame();
    }
}
