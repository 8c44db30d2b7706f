/*
 * Runs a card-drawing game. The language code picks one of three 52-card image sets, which is
 * shuffled and dealt one card per Next tap from a queue. The first tap after a start or restart
 * paints the card at once. Later taps put the new card on a back view and show it on the desk view
 * when a move animation ends, with Next disabled meanwhile. Draws of cards 49 to 52 are counted,
 * and the game ends in an end-game dialog after four of them or when the queue is empty. The deck
 * is built in onCreateView, so setLanguage must come before it.
 */
package belnotix.ezli.com.belnotix.frament;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import belnotix.ezli.com.belnotix.R;

/**
 * Holds the deck, the draw queue and the game flags for one screen, and shows the pause, rule and
 * end-game dialogs on top of it.
 */
public class PlayFrament extends Fragment {

    /**
     * Drawable ids for the "en" set, numbered 01 to 52. Ids 49 to 52 are the cards the game counts
     * toward its end.
     */
    public static final int bai01 = R.drawable.bai01;
    public static final int bai02 = R.drawable.bai02;
    public static final int bai03 = R.drawable.bai03;
    public static final int bai04 = R.drawable.bai04;
    public static final int bai05 = R.drawable.bai05;
    public static final int bai06 = R.drawable.bai06;
    public static final int bai07 = R.drawable.bai07;
    public static final int bai08 = R.drawable.bai08;
    public static final int bai09 = R.drawable.bai09;
    public static final int bai10 = R.drawable.bai10;
    public static final int bai11 = R.drawable.bai11;
    public static final int bai12 = R.drawable.bai12;
    public static final int bai13 = R.drawable.bai13;
    public static final int bai14 = R.drawable.bai14;
    public static final int bai15 = R.drawable.bai15;
    public static final int bai16 = R.drawable.bai16;
    public static final int bai17 = R.drawable.bai17;
    public static final int bai18 = R.drawable.bai18;
    public static final int bai19 = R.drawable.bai19;
    public static final int bai20 = R.drawable.bai20;
    public static final int bai21 = R.drawable.bai21;
    public static final int bai22 = R.drawable.bai22;
    public static final int bai23 = R.drawable.bai23;
    public static final int bai24 = R.drawable.bai24;
    public static final int bai25 = R.drawable.bai25;
    public static final int bai26 = R.drawable.bai26;
    public static final int bai27 = R.drawable.bai27;
    public static final int bai28 = R.drawable.bai28;
    public static final int bai29 = R.drawable.bai29;
    public static final int bai30 = R.drawable.bai30;
    public static final int bai31 = R.drawable.bai31;
    public static final int bai32 = R.drawable.bai32;
    public static final int bai33 = R.drawable.bai33;
    public static final int bai34 = R.drawable.bai34;
    public static final int bai35 = R.drawable.bai35;
    public static final int bai36 = R.drawable.bai36;
    public static final int bai37 = R.drawable.bai37;
    public static final int bai38 = R.drawable.bai38;
    public static final int bai39 = R.drawable.bai39;
    public static final int bai40 = R.drawable.bai40;
    public static final int bai41 = R.drawable.bai41;
    public static final int bai42 = R.drawable.bai42;
    public static final int bai43 = R.drawable.bai43;
    public static final int bai44 = R.drawable.bai44;
    public static final int bai45 = R.drawable.bai45;
    public static final int bai46 = R.drawable.bai46;
    public static final int bai47 = R.drawable.bai47;
    public static final int bai48 = R.drawable.bai48;
    public static final int bai49 = R.drawable.bai49;
    public static final int bai50 = R.drawable.bai50;
    public static final int bai51 = R.drawable.bai51;
    public static final int bai52 = R.drawable.bai52;

    /**
     * Drawable ids for the "cn" set, numbered like the "en" set. Cards 49 to 52 are counted in the
     * same way.
     */
    public static final int cnbai01 = R.drawable.cnbai01;
    public static final int cnbai02 = R.drawable.cnbai02;
    public static final int cnbai03 = R.drawable.cnbai03;
    public static final int cnbai04 = R.drawable.cnbai04;
    public static final int cnbai05 = R.drawable.cnbai05;
    public static final int cnbai06 = R.drawable.cnbai06;
    public static final int cnbai07 = R.drawable.cnbai07;
    public static final int cnbai08 = R.drawable.cnbai08;
    public static final int cnbai09 = R.drawable.cnbai09;
    public static final int cnbai10 = R.drawable.cnbai10;
    public static final int cnbai11 = R.drawable.cnbai11;
    public static final int cnbai12 = R.drawable.cnbai12;
    public static final int cnbai13 = R.drawable.cnbai13;
    public static final int cnbai14 = R.drawable.cnbai14;
    public static final int cnbai15 = R.drawable.cnbai15;
    public static final int cnbai16 = R.drawable.cnbai16;
    public static final int cnbai17 = R.drawable.cnbai17;
    public static final int cnbai18 = R.drawable.cnbai18;
    public static final int cnbai19 = R.drawable.cnbai19;
    public static final int cnbai20 = R.drawable.cnbai20;
    public static final int cnbai21 = R.drawable.cnbai21;
    public static final int cnbai22 = R.drawable.cnbai22;
    public static final int cnbai23 = R.drawable.cnbai23;
    public static final int cnbai24 = R.drawable.cnbai24;
    public static final int cnbai25 = R.drawable.cnbai25;
    public static final int cnbai26 = R.drawable.cnbai26;
    public static final int cnbai27 = R.drawable.cnbai27;
    public static final int cnbai28 = R.drawable.cnbai28;
    public static final int cnbai29 = R.drawable.cnbai29;
    public static final int cnbai30 = R.drawable.cnbai30;
    public static final int cnbai31 = R.drawable.cnbai31;
    public static final int cnbai32 = R.drawable.cnbai32;
    public static final int cnbai33 = R.drawable.cnbai33;
    public static final int cnbai34 = R.drawable.cnbai34;
    public static final int cnbai35 = R.drawable.cnbai35;
    public static final int cnbai36 = R.drawable.cnbai36;
    public static final int cnbai37 = R.drawable.cnbai37;
    public static final int cnbai38 = R.drawable.cnbai38;
    public static final int cnbai39 = R.drawable.cnbai39;
    public static final int cnbai40 = R.drawable.cnbai40;
    public static final int cnbai41 = R.drawable.cnbai41;
    public static final int cnbai42 = R.drawable.cnbai42;
    public static final int cnbai43 = R.drawable.cnbai43;
    public static final int cnbai44 = R.drawable.cnbai44;
    public static final int cnbai45 = R.drawable.cnbai45;
    public static final int cnbai46 = R.drawable.cnbai46;
    public static final int cnbai47 = R.drawable.cnbai47;
    public static final int cnbai48 = R.drawable.cnbai48;
    public static final int cnbai49 = R.drawable.cnbai49;
    public static final int cnbai50 = R.drawable.cnbai50;
    public static final int cnbai51 = R.drawable.cnbai51;
    public static final int cnbai52 = R.drawable.cnbai52;

    /**
     * Drawable ids for the "vn" set, numbered like the "en" set. Cards 49 to 52 are counted in the
     * same way.
     */
    public static final int vnbai01 = R.drawable.vnbai01;
    public static final int vnbai02 = R.drawable.vnbai02;
    public static final int vnbai03 = R.drawable.vnbai03;
    public static final int vnbai04 = R.drawable.vnbai04;
    public static final int vnbai05 = R.drawable.vnbai05;
    public static final int vnbai06 = R.drawable.vnbai06;
    public static final int vnbai07 = R.drawable.vnbai07;
    public static final int vnbai08 = R.drawable.vnbai08;
    public static final int vnbai09 = R.drawable.vnbai09;
    public static final int vnbai10 = R.drawable.vnbai10;
    public static final int vnbai11 = R.drawable.vnbai11;
    public static final int vnbai12 = R.drawable.vnbai12;
    public static final int vnbai13 = R.drawable.vnbai13;
    public static final int vnbai14 = R.drawable.vnbai14;
    public static final int vnbai15 = R.drawable.vnbai15;
    public static final int vnbai16 = R.drawable.vnbai16;
    public static final int vnbai17 = R.drawable.vnbai17;
    public static final int vnbai18 = R.drawable.vnbai18;
    public static final int vnbai19 = R.drawable.vnbai19;
    public static final int vnbai20 = R.drawable.vnbai20;
    public static final int vnbai21 = R.drawable.vnbai21;
    public static final int vnbai22 = R.drawable.vnbai22;
    public static final int vnbai23 = R.drawable.vnbai23;
    public static final int vnbai24 = R.drawable.vnbai24;
    public static final int vnbai25 = R.drawable.vnbai25;
    public static final int vnbai26 = R.drawable.vnbai26;
    public static final int vnbai27 = R.drawable.vnbai27;
    public static final int vnbai28 = R.drawable.vnbai28;
    public static final int vnbai29 = R.drawable.vnbai29;
    public static final int vnbai30 = R.drawable.vnbai30;
    public static final int vnbai31 = R.drawable.vnbai31;
    public static final int vnbai32 = R.drawable.vnbai32;
    public static final int vnbai33 = R.drawable.vnbai33;
    public static final int vnbai34 = R.drawable.vnbai34;
    public static final int vnbai35 = R.drawable.vnbai35;
    public static final int vnbai36 = R.drawable.vnbai36;
    public static final int vnbai37 = R.drawable.vnbai37;
    public static final int vnbai38 = R.drawable.vnbai38;
    public static final int vnbai39 = R.drawable.vnbai39;
    public static final int vnbai40 = R.drawable.vnbai40;
    public static final int vnbai41 = R.drawable.vnbai41;
    public static final int vnbai42 = R.drawable.vnbai42;
    public static final int vnbai43 = R.drawable.vnbai43;
    public static final int vnbai44 = R.drawable.vnbai44;
    public static final int vnbai45 = R.drawable.vnbai45;
    public static final int vnbai46 = R.drawable.vnbai46;
    public static final int vnbai47 = R.drawable.vnbai47;
    public static final int vnbai48 = R.drawable.vnbai48;
    public static final int vnbai49 = R.drawable.vnbai49;
    public static final int vnbai50 = R.drawable.vnbai50;
    public static final int vnbai51 = R.drawable.vnbai51;
    public static final int vnbai52 = R.drawable.vnbai52;

    /**
     * The full shuffled deck for the current language. Polling the queue never removes from it, so
     * restartGame can reshuffle and reuse it.
     */
    private List<Integer> lstBai;

    View view;
    ImageButton btnNext, btnPause, btnRule;
    ImageView deskView, backView;
    Animation animation;
    private Typeface myTypeFace;
    /**
     * Read only by initDesk and the rule dialog. Only "en", "vn" and "cn" fill the deck. Any other
     * value leaves it empty, so the first Next tap goes straight to the end-game dialog.
     */
    private String language = "en";
    /**
     * Number of cards 49 to 52 shown so far in this game. The Next handler ends the game once it
     * reaches 4, and restartGame sets it back to 0.
     */
    private int countK = 0;
    /**
     * The card last polled from the queue. The animation listener reads it when the animation
     * ends, so it must not change while an animation runs.
     */
    private int nextDesk;
    /**
     * The draw pile of drawable resource ids, polled from the head. Its size also
     * drives the banner load and the pause count.
     */
    private Queue<Integer> queue;
    /**
     * True until the first card of a game is drawn. That draw skips the animation, because the
     * desk view still shows the back image and there is no previous card to move.
     */
    private boolean isStart = true;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Inflates the layout, binds the views, requests an interstitial, sets up the draw animation,
     * builds the deck and queue for the current language, and wires the buttons. The queue must
     * exist before any button can be tapped, since every handler reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.play_frament, container, false);
        this.btnNext = (ImageButton) view.findViewById(R.id.btn_next);
        this.btnPause = (ImageButton) view.findViewById(R.id.btn_pause);
        this.btnRule = (ImageButton) view.findViewById(R.id.btn_rule);
        this.deskView = (ImageView) view.findViewById(R.id.desk_view);
        this.backView = (ImageView) view.findViewById(R.id.back_view);
        this.mAdView = (AdView) view.findViewById(R.id.adView);
        this.mInterstitialAd = new InterstitialAd(getContext());
        this.mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Requested ahead, so that an ad has time to load before restartGame shows it.
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // One shared animation object for every draw. Its listener finishes each draw, so each
        // startAnimation call leads to one deskView update when it ends.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_move);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Blocks further taps while the card moves. Otherwise a second poll would
                // overwrite nextDesk before onAnimationEnd paints the first card.
                btnNext.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The desk view now shows the card that the back view already held, and the count
                // below runs only once the card is visible.
                deskView.setBackgroundResource(nextDesk);
                // Same check as the first-draw path. The three sets share the numbering, so cards
                // 49 to 52 of whichever set is in play add to the count.
                if (nextDesk == bai49 || nextDesk == bai50
                        || nextDesk == bai51 || nextDesk == bai52
                        || nextDesk == vnbai49 || nextDesk == vnbai50
                        || nextDesk == vnbai51 || nextDesk == vnbai52
                        || nextDesk == cnbai49 || nextDesk == cnbai50
                        || nextDesk == cnbai51 || nextDesk == cnbai52) {
                    countK++;
                }
                // The size is taken after the poll. The first card leaves 51 without animating, so
                // the tenth card, which leaves 52 − 10 = 42, triggers one banner request per game.
                if (queue.size() == 42) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
                // Re-enables Next only after the card is painted and counted, so the next tap sees
                // an up-to-date countK.
                btnNext.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // initDesk must run first, because the queue is filled from lstBai.
        initDesk();
        // The queue is a separate LinkedList holding the shuffled deck's order, so polling
        // consumes only the queue.
        this.queue = new LinkedList<>();
        queue.addAll(lstBai);
        addListenerOnButton();
        return view;

    }

    /**
     * Wires Next, Rule and Pause. It must run after the views are bound and the queue is created,
     * since the handlers use both.
     */
    public void addListenerOnButton() {
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An empty queue means all 52 cards are drawn, or the deck was never filled. Both
                // cases show the end-game dialog without polling.
                if (!queue.isEmpty()) {
                    // Checked before polling. The tap that shows the fourth counted card still
                    // draws it, and only the tap after that ends the game. For example, if card 50
                    // comes fourth at draw 30, tap 31 shows the dialog and 22 cards stay in the
                    // queue.
                    if (4 == countK) {
                        showEndGameDialog();
                    } else {
                        // The first draw paints deskView directly and counts at once. Later draws
                        // defer both steps to onAnimationEnd.
                        if (isStart) {
                            nextDesk = queue.poll();
                            deskView.setBackgroundResource(nextDesk);
                            // Same 49-to-52 test as in onAnimationEnd. The first card is never
                            // animated, so it has to be counted here instead.
                            if (nextDesk == bai49
                                    || nextDesk == bai50
                                    || nextDesk == bai51
                                    || nextDesk == bai52
                                    || nextDesk == vnbai49
                                    || nextDesk == vnbai50
                                    || nextDesk == vnbai51
                                    || nextDesk == vnbai52
                                    || nextDesk == cnbai49
                                    || nextDesk == cnbai50
                                    || nextDesk == cnbai51
                                    || nextDesk == cnbai52) {
                                countK++;
                            }
                            // From now on each draw goes through the animation path until
                            // restartGame sets this back.
                            isStart = false;
                        } else {
                            // The new card goes onto backView first, under the desk view, and
                            // deskView animates away to reveal it. deskView itself takes the card
                            // only when the animation ends.
                            nextDesk = queue.poll();
                            backView.setBackgroundResource(nextDesk);
                            deskView.startAnimation(animation);
                        }
                    }
                } else {
                    // Reached when Next is tapped with nothing left to draw.
                    showEndGameDialog();
                }

            }
        });

        btnRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                RuleDialogFragment ruleDlg = new RuleDialogFragment();
                // The rule dialog gets the same language code that chose the deck.
                ruleDlg.setLanguage(language);
                ruleDlg.show(getFragmentManager(), "");
            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                PauseDialogFragment pauseDlg = new PauseDialogFragment();
                pauseDlg.setMyTypeFace(myTypeFace);
                // Sends the number of cards still in the queue, not the number drawn. For example,
                // after 12 draws the string is "40/52".
                bundle.putString("DESK_COUNT", queue.size() + "/52");
                pauseDlg.setArguments(bundle);
                pauseDlg.show(getFragmentManager(), "");
            }
        });

    }


    /**
     * Fills lstBai with the 52 ids of the set matching language and shuffles them. The three tests
     * are separate ifs, but they compare one value against three different codes, so at most one
     * set is added.
     */
    public void initDesk() {
        // A new list each call, so calling this again drops the previous deck and does not add a
        // second set.
        lstBai = new LinkedList<>();

        // The code is compared case-sensitively, so "EN" matches no set.
        if ("en".equals(language)) {
            lstBai.add(bai01);
            lstBai.add(bai02);
            lstBai.add(bai03);
            lstBai.add(bai04);
            lstBai.add(bai05);
            lstBai.add(bai06);
            lstBai.add(bai07);
            lstBai.add(bai08);
            lstBai.add(bai09);
            lstBai.add(bai10);
            lstBai.add(bai11);
            lstBai.add(bai12);
            lstBai.add(bai13);
            lstBai.add(bai14);
            lstBai.add(bai15);
            lstBai.add(bai16);
            lstBai.add(bai17);
            lstBai.add(bai18);
            lstBai.add(bai19);
            lstBai.add(bai20);
            lstBai.add(bai21);
            lstBai.add(bai22);
            lstBai.add(bai23);
            lstBai.add(bai24);
            lstBai.add(bai25);
            lstBai.add(bai26);
            lstBai.add(bai27);
            lstBai.add(bai28);
            lstBai.add(bai29);
            lstBai.add(bai30);
            lstBai.add(bai31);
            lstBai.add(bai32);
            lstBai.add(bai33);
            lstBai.add(bai34);
            lstBai.add(bai35);
            lstBai.add(bai36);
            lstBai.add(bai37);
            lstBai.add(bai38);
            lstBai.add(bai39);
            lstBai.add(bai40);
            lstBai.add(bai41);
            lstBai.add(bai42);
            lstBai.add(bai43);
            lstBai.add(bai44);
            lstBai.add(bai45);
            lstBai.add(bai46);
            lstBai.add(bai47);
            lstBai.add(bai48);
            lstBai.add(bai49);
            lstBai.add(bai50);
            lstBai.add(bai51);
            lstBai.add(bai52);
        }

        if ("vn".equals(language)) {
            lstBai.add(vnbai01);
            lstBai.add(vnbai02);
            lstBai.add(vnbai03);
            lstBai.add(vnbai04);
            lstBai.add(vnbai05);
            lstBai.add(vnbai06);
            lstBai.add(vnbai07);
            lstBai.add(vnbai08);
            lstBai.add(vnbai09);
            lstBai.add(vnbai10);
            lstBai.add(vnbai11);
            lstBai.add(vnbai12);
            lstBai.add(vnbai13);
            lstBai.add(vnbai14);
            lstBai.add(vnbai15);
            lstBai.add(vnbai16);
            lstBai.add(vnbai17);
            lstBai.add(vnbai18);
            lstBai.add(vnbai19);
            lstBai.add(vnbai20);
            lstBai.add(vnbai21);
            lstBai.add(vnbai22);
            lstBai.add(vnbai23);
            lstBai.add(vnbai24);
            lstBai.add(vnbai25);
            lstBai.add(vnbai26);
            lstBai.add(vnbai27);
            lstBai.add(vnbai28);
            lstBai.add(vnbai29);
            lstBai.add(vnbai30);
            lstBai.add(vnbai31);
            lstBai.add(vnbai32);
            lstBai.add(vnbai33);
            lstBai.add(vnbai34);
            lstBai.add(vnbai35);
            lstBai.add(vnbai36);
            lstBai.add(vnbai37);
            lstBai.add(vnbai38);
            lstBai.add(vnbai39);
            lstBai.add(vnbai40);
            lstBai.add(vnbai41);
            lstBai.add(vnbai42);
            lstBai.add(vnbai43);
            lstBai.add(vnbai44);
            lstBai.add(vnbai45);
            lstBai.add(vnbai46);
            lstBai.add(vnbai47);
            lstBai.add(vnbai48);
            lstBai.add(vnbai49);
            lstBai.add(vnbai50);
            lstBai.add(vnbai51);
            lstBai.add(vnbai52);
        }

        if ("cn".equals(language)) {
            lstBai.add(cnbai01);
            lstBai.add(cnbai02);
            lstBai.add(cnbai03);
            lstBai.add(cnbai04);
            lstBai.add(cnbai05);
            lstBai.add(cnbai06);
            lstBai.add(cnbai07);
            lstBai.add(cnbai08);
            lstBai.add(cnbai09);
            lstBai.add(cnbai10);
            lstBai.add(cnbai11);
            lstBai.add(cnbai12);
            lstBai.add(cnbai13);
            lstBai.add(cnbai14);
            lstBai.add(cnbai15);
            lstBai.add(cnbai16);
            lstBai.add(cnbai17);
            lstBai.add(cnbai18);
            lstBai.add(cnbai19);
            lstBai.add(cnbai20);
            lstBai.add(cnbai21);
            lstBai.add(cnbai22);
            lstBai.add(cnbai23);
            lstBai.add(cnbai24);
            lstBai.add(cnbai25);
            lstBai.add(cnbai26);
            lstBai.add(cnbai27);
            lstBai.add(cnbai28);
            lstBai.add(cnbai29);
            lstBai.add(cnbai30);
            lstBai.add(cnbai31);
            lstBai.add(cnbai32);
            lstBai.add(cnbai33);
            lstBai.add(cnbai34);
            lstBai.add(cnbai35);
            lstBai.add(cnbai36);
            lstBai.add(cnbai37);
            lstBai.add(cnbai38);
            lstBai.add(cnbai39);
            lstBai.add(cnbai40);
            lstBai.add(cnbai41);
            lstBai.add(cnbai42);
            lstBai.add(cnbai43);
            lstBai.add(cnbai44);
            lstBai.add(cnbai45);
            lstBai.add(cnbai46);
            lstBai.add(cnbai47);
            lstBai.add(cnbai48);
            lstBai.add(cnbai49);
            lstBai.add(cnbai50);
            lstBai.add(cnbai51);
            lstBai.add(cnbai52);
        }

        // Randomises the draw order. The queue then takes this order unchanged.
        Collections.shuffle(lstBai);

    }

    /**
     * Starts a new game with the same language set. It does not call initDesk, so a language
     * change made after onCreateView has no effect here. It relies on the queue and views from
     * onCreateView.
     */
    public void restartGame() {
        countK = 0;
        // Reshuffles the full deck in place. lstBai still holds all 52 ids because draws only
        // consume the queue.
        Collections.shuffle(lstBai);
        // Clears any cards left from an early end, so the new queue holds exactly the 52
        // reshuffled ids.
        queue.clear();
        queue.addAll(lstBai);
        // Makes the next Next tap take the direct first-draw path again.
        isStart = true;
        // Resets the desk to the back image so the new game starts face down, as in the first
        // game.
        deskView.setBackgroundResource(R.drawable.back_desk);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial requested earlier is shown only when isLoaded reports true. Otherwise
        // the call only logs, and the game restarts either way. The next one is requested after.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shared by both end conditions: four counted cards, or an empty queue. It passes the current
     * typeface to the dialog.
     */
    private void showEndGameDialog() {
        EndgameDialogFragment endDlg = new EndgameDialogFragment();
        endDlg.setMyTypeFace(myTypeFace);
        endDlg.show(getFragmentManager(), "");
    }

    /**
     * The typeface handed to the pause and end-game dialogs. It is whatever was last set through
     * setMyTypeFace.
     */
    public Typeface getMyTypeFace() {
        return myTypeFace;
    }

    public void setMyTypeFace(Typeface myTypeFace) {
        this.myTypeFace = myTypeFace;
    }

    /**
     * Returns the stored code as given.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Only stores the code. It takes effect at the next onCreateView, which calls initDesk, or at
     * the next rule dialog. A deck that is already built is left unchanged.
     */
    public void setLanguage(String language) {
        this.language = language;
    }
}
