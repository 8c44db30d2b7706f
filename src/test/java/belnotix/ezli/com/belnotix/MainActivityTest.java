/*
 * Drives the card game's main screen under Robolectric by starting it from the launcher intent,
 * picking a language in the picker dialog, pressing on-screen buttons and reading which drawable
 * each card view shows. The helpers share the controller and activity fields that launch sets, so
 * launch or launchAndPick must run before view, showing, card or playFrament. Each click then runs
 * the main looper for a second so posted work and animations settle before the next check.
 * playToEnd presses Next until the end dialog opens and returns the cards seen, which the tests
 * count for high cards.
 */
package belnotix.ezli.com.belnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import belnotix.ezli.com.belnotix.frament.EndgameDialogFragment;
import belnotix.ezli.com.belnotix.frament.LocaleFrament;
import belnotix.ezli.com.belnotix.frament.PauseDialogFragment;
import belnotix.ezli.com.belnotix.frament.PlayFrament;
import belnotix.ezli.com.belnotix.frament.RuleDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The picker's buttons, in the order en, vn, cn. */
    private static final int[] LANGUAGE_BUTTONS = {R.id.btn_en, R.id.btn_vn, R.id.btn_cn};

    /**
     * Replaced on every launch, and kept so a test can recreate the current activity.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    /** Starts the game the way the launcher does: from the manifest's MAIN/LAUNCHER entry. */
    @SuppressWarnings("unchecked")
    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's MAIN/LAUNCHER activity; if none were declared the intent would
        // be null and the next line would throw, failing the test.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loaded by name so the test goes through whatever the manifest declares; the cast below
        // then requires it to be MainActivity.
        Class<? extends Activity> main =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(main, intent).setup();
        activity = (MainActivity) controller.get();
        // Lets work posted during startup, such as showing the language picker, finish before any
        // check.
        idle();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A first launch, with nothing saved yet, then a press on one of the picker's buttons. */
    private void launchAndPick(int languageButton) throws Exception {
        // commit writes synchronously, so the launch that follows sees no saved language and shows
        // the picker; otherwise showing would return null and the click would throw.
        prefs().edit().clear().commit();
        launch();
        click(showing(LocaleFrament.class).getDialog().findViewById(languageButton));
    }

    private void idle() {
        // The main looper is paused, so this moves its clock on one second and runs every task and
        // animation step due in that span; anything due later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(View view) {
        // performClick returns true only when a click listener ran, so a button left unwired fails
        // here.
        assertTrue(view.performClick());
        idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns the first fragment of the type whose dialog is currently showing, or null; a
     * dismissed dialog still held by the fragment manager does not count.
     */
    private <T extends DialogFragment> T showing(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private PlayFrament playFrament() {
        return (PlayFrament) activity.getSupportFragmentManager().findFragmentById(R.id.center_frame);
    }

    /** The drawable's name behind a view's background, such as "vnbai07" or "back_desk". */
    private String card(int viewId) {
        // The shadow records the drawable resource the background was built from, which is mapped
        // back to its entry name.
        int resId = shadowOf(view(viewId).getBackground()).getCreatedFromResId();
        return activity.getResources().getResourceEntryName(resId);
    }

    private static boolean isHigh(String card) {
        // Cards 49 to 52 are high in each deck, with an optional vn or cn prefix: "cnbai50" and
        // "bai49" match, while "vnbai48" and "back_desk" do not.
        return card.matches("(vn|cn)?bai(49|50|51|52)");
    }

    /** Presses Next until the end dialog opens; returns the cards shown on the desk in order. */
    private List<String> playToEnd() {
        List<String> shown = new ArrayList<>();
        // Allows at most 54 presses, more than a 52-card deck needs, and stops as soon as the end
        // dialog is up.
        for (int press = 0; press <= 53 && showing(EndgameDialogFragment.class) == null; press++) {
            click(view(R.id.btn_next));
            // The press that opens the end dialog deals nothing new, so the last recorded card is
            // the one that was on the desk before it.
            if (showing(EndgameDialogFragment.class) == null) {
                shown.add(card(R.id.desk_view));
            }
        }
        assertNotNull("end dialog", showing(EndgameDialogFragment.class));
        return shown;
    }

    private static long highCount(List<String> cards) {
        return cards.stream().filter(MainActivityTest::isHigh).count();
    }

    @Test
    public void launcherStartsPlayScreenWithLanguagePicker() throws Exception {
        launch();
        // Checks that the play fragment's view sits directly in the center frame.
        assertTrue(playFrament() != null && playFrament().getView().getParent() == view(R.id.center_frame));
        assertNotNull(showing(LocaleFrament.class));
        assertEquals("back_desk", card(R.id.desk_view));

        // Recreated (as on rotation) before a pick: the restored picker is the only one.
        activity = (MainActivity) controller.recreate().get();
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof LocaleFrament).count());
    }

    @Test
    public void pickedLanguageIsSavedAndDealsItsDeck() throws Exception {
        String[] languages = {"en", "vn", "cn"};
        // The English deck's names carry no prefix.
        String[] decks = {"bai\\d\\d", "vnbai\\d\\d", "cnbai\\d\\d"};
        for (int i = 0; i < LANGUAGE_BUTTONS.length; i++) {
            launchAndPick(LANGUAGE_BUTTONS[i]);
            assertEquals(languages[i], prefs().getString("Language", null));
            assertFalse(prefs().getBoolean("IS_FIRST_TIME", true));
            assertNull(showing(LocaleFrament.class));
            click(view(R.id.btn_next));
            click(view(R.id.btn_next));
            assertTrue(card(R.id.desk_view), card(R.id.desk_view).matches(decks[i]));

            // A later launch asks no more and deals the saved language's deck.
            launch();
            assertNull(showing(LocaleFrament.class));
            click(view(R.id.btn_next));
            click(view(R.id.btn_next));
            assertTrue(card(R.id.desk_view), card(R.id.desk_view).matches(decks[i]));
        }
    }

    @Test
    public void nextShowsFirstCardAtOnceAndLaterCardsWhenTheAnimationEnds() throws Exception {
        launchAndPick(R.id.btn_en);
        // No idle here: the first card must be on the desk as soon as the click returns.
        view(R.id.btn_next).performClick();
        String first = card(R.id.desk_view);
        assertTrue(first, first.matches("bai\\d\\d"));

        // Still without idling, the new card goes onto back_view while the desk keeps the old one
        // and animates; once idle runs, the desk takes the new card and Next is enabled again.
        view(R.id.btn_next).performClick();
        String second = card(R.id.back_view);
        assertNotEquals(first, second);
        assertEquals(first, card(R.id.desk_view));
        assertNotNull(view(R.id.desk_view).getAnimation());
        idle();
        assertEquals(second, card(R.id.desk_view));
        assertTrue(view(R.id.btn_next).isEnabled());
    }

    @Test
    public void gameEndsOnThePressAfterTheFourthHighCard() throws Exception {
        launchAndPick(R.id.btn_en);
        List<String> shown = playToEnd();
        assertEquals(4, highCount(shown));
        String last = shown.get(shown.size() - 1);
        assertTrue(last, isHigh(last));
        assertEquals(last, card(R.id.desk_view));
    }

    @Test
    public void restartDealsANewShuffledGameThatEndsOnItsOwnFourHighCards() throws Exception {
        launchAndPick(R.id.btn_cn);
        List<String> firstGame = playToEnd();
        click(showing(EndgameDialogFragment.class).getDialog().findViewById(R.id.btn_restart));
        assertNull(showing(EndgameDialogFragment.class));
        assertEquals("back_desk", card(R.id.desk_view));

        List<String> secondGame = playToEnd();
        assertEquals(4, highCount(secondGame));
        assertTrue(isHigh(secondGame.get(secondGame.size() - 1)));
        // Could fail only if both shuffles showed exactly the same sequence of cards.
        assertNotEquals(firstGame, secondGame);
    }

    @Test
    public void pauseShowsCardsLeftPlayResumesAndEndStartsANewGame() throws Exception {
        launchAndPick(R.id.btn_vn);
        // Three draws leave 49 of the 52 cards, which the pause dialog shows as "49/52".
        for (int press = 0; press < 3; press++) {
            click(view(R.id.btn_next));
        }
        String onDesk = card(R.id.desk_view);
        click(view(R.id.btn_pause));
        PauseDialogFragment pause = showing(PauseDialogFragment.class);
        assertEquals("49/52", ((TextView) pause.getDialog().findViewById(R.id.txt_desk_count)).getText().toString());
        click(pause.getDialog().findViewById(R.id.btn_play));
        assertNull(showing(PauseDialogFragment.class));
        assertEquals(onDesk, card(R.id.desk_view));

        click(view(R.id.btn_pause));
        click(showing(PauseDialogFragment.class).getDialog().findViewById(R.id.btn_end));
        assertNull(showing(PauseDialogFragment.class));
        // End resets to a full deck, so the desk shows its back and a later pause reads "52/52".
        assertEquals("back_desk", card(R.id.desk_view));
        click(view(R.id.btn_pause));
        pause = showing(PauseDialogFragment.class);
        assertEquals("52/52", ((TextView) pause.getDialog().findViewById(R.id.txt_desk_count)).getText().toString());
    }

    /** A high card on the first, unanimated draw counts as well as the animated ones. */
    @Test
    public void highCardDrawnFirstIsCounted() throws Exception {
        launchAndPick(R.id.btn_en);
        // Restarts until a game's first draw is high; with 4 high cards in 52 each try succeeds
        // one time in 13, so 400 tries almost never all miss, and if they do the assertion below
        // fails.
        for (int game = 0; game < 400; game++) {
            playFrament().restartGame();
            click(view(R.id.btn_next));
            if (isHigh(card(R.id.desk_view))) {
                break;
            }
        }
        // The first card is recorded here because playToEnd only records cards dealt by its own
        // presses.
        List<String> shown = new ArrayList<>();
        shown.add(card(R.id.desk_view));
        assertTrue(isHigh(shown.get(0)));
        shown.addAll(playToEnd());
        assertEquals(4, highCount(shown));
        assertTrue(isHigh(shown.get(shown.size() - 1)));
    }

    @Test
    public void unknownLanguageLeavesTheDeckEmptySoNextEndsTheGame() throws Exception {
        launch();
        // "fr" matches no deck, so initDesk leaves it empty and the first Next opens the end
        // dialog with the card back still on the desk.
        playFrament().setLanguage("fr");
        playFrament().initDesk();
        playFrament().restartGame();
        click(view(R.id.btn_next));
        assertNotNull(showing(EndgameDialogFragment.class));
        assertEquals("back_desk", card(R.id.desk_view));
    }

    @Test
    public void rulesButtonLoadsThePickedLanguagesPage() throws Exception {
        // As with the decks, the English page has no prefix.
        String[] pages = {"rule.html", "vn_rule.html", "cn_rule.html"};
        for (int i = 0; i < LANGUAGE_BUTTONS.length; i++) {
            launchAndPick(LANGUAGE_BUTTONS[i]);
            click(view(R.id.btn_rule));
            WebView page = (WebView) showing(RuleDialogFragment.class).getDialog().findViewById(R.id.rule_view);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(page).getLastLoadedUrl());
            // open throws if the asset is missing, and reading at least one byte shows the page is
            // not empty.
            try (InputStream asset = activity.getAssets().open(pages[i])) {
                assertTrue(asset.read() != -1);
            }
        }
        // Opened without setLanguage, the rules follow the saved language (cn, picked last).
        RuleDialogFragment rules = new RuleDialogFragment();
        rules.show(activity.getSupportFragmentManager(), "");
        idle();
        assertEquals("file:///android_asset/cn_rule.html",
                shadowOf((WebView) rules.getDialog().findViewById(R.id.rule_view)).getLastLoadedUrl());
    }
}
