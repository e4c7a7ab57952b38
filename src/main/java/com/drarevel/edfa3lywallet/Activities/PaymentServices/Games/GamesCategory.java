/*
 * Builds the games category screen, hides each game card that the stored privilege set switches
 * off, and then wires every card and the back layout to its listener. The privilege set comes from
 * shared preferences as strings. In each string the digits give a service number and the remaining
 * characters give an on/off flag. Cards are hidden before the listeners are attached. A hidden
 * card still gets a listener, but it cannot be tapped while it is GONE.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Games;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.payments.games.listeners.WolfteamListener;
import app.payments.games.listeners.ConcerListener;
import app.payments.games.listeners.SteamWalletListener;
import app.payments.games.listeners.SilkRoadListener;
import app.payments.games.listeners.PubgListener;
import app.payments.games.listeners.FreeFireListener;
import app.payments.games.listeners.BeinSportListener;
import app.payments.games.listeners.GamesCategoryHomeListener;
import app.payments.games.listeners.CrossFireListener;
import app.payments.games.listeners.RenewArtListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class GamesCategory extends BaseActivity {
    public TextView titleText;
    public LinearLayout backLayout;
    /**
     * Each card is matched to one service number in the privilege loop and to one listener at the
     * end of onCreate.
     */
    public CardView wolfTeamCard, steamWalletCard, crossFireCard, silkRoadCard, pubgCard, conqurzCard, freeFireCard, beinSportCard, artCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_category);

        titleText = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);

        crossFireCard = findViewById(R.id.crossFire);
        wolfTeamCard = findViewById(R.id.wolfTeam);
        conqurzCard = findViewById(R.id.conqurz);
        pubgCard = findViewById(R.id.pubg);
        silkRoadCard = findViewById(R.id.silkRoad);
        steamWalletCard = findViewById(R.id.steamWallet);
        freeFireCard = findViewById(R.id.freeFire);
        beinSportCard = findViewById(R.id.beinSport);
        artCard = findViewById(R.id.art);

        titleText.setText(getResources().getString(R.string.games));

        //getPrivilegeData
        SharedPreferences spService = getSharedPreferences("pref_privilage", MODE_PRIVATE);
        // The set is null when the key has never been stored. In that case data stays empty, the
        // loop never runs, and every card keeps its layout visibility.
        Set<String> privilegeSet = spService.getStringSet("arr_priviliage", null);
        ArrayList<String> data = new ArrayList<>();
        if (privilegeSet != null) {
            data = new ArrayList<>(privilegeSet);
        }
        // Each entry is split two ways: its non-digit characters become the flag and its digits
        // become the service number. For example, "false249" gives the flag "false" and the number
        // "249", which hides crossFireCard. "true249" hides nothing.
        for (int i = 0; i < data.size(); i++) {
            //get privilege flag of service
            String priveliageOn = "";
            // Non-digit characters are kept in their original order, so separators or spaces
            // around the word break the exact "false" match below.
            for (int index = 0; index < data.get(i).length(); index++) {
                if (!Character.isDigit(data.get(i).charAt(index))) {
                    priveliageOn = priveliageOn.concat("" + data.get(i).charAt(index));
                }
            }
            //get Number Of Service
            String res = data.get(i).replaceAll("[^0-9]", "");
            // A card is hidden only when the flag is exactly "false" and the number is one of the
            // listed ones. Unknown numbers and any other flag are ignored. Nothing here makes a
            // card visible again, so the result depends on the set contents alone.
            if (res.equals("249") && priveliageOn.equals("false")) {
                crossFireCard.setVisibility(View.GONE);
            } else if (res.equals("250") && priveliageOn.equals("false")) {
                wolfTeamCard.setVisibility(View.GONE);
            } else if (res.equals("251") && priveliageOn.equals("false")) {
                conqurzCard.setVisibility(View.GONE);
            } else if (res.equals("354") && priveliageOn.equals("false")) {
                pubgCard.setVisibility(View.GONE);
            } else if (res.equals("355") && priveliageOn.equals("false")) {
                silkRoadCard.setVisibility(View.GONE);
            } else if (res.equals("358") && priveliageOn.equals("false")) {
                steamWalletCard.setVisibility(View.GONE);
            } else if (res.equals("359") && priveliageOn.equals("false")) {
                freeFireCard.setVisibility(View.GONE);
            } else if (res.equals("127") && priveliageOn.equals("false")) {
                beinSportCard.setVisibility(View.GONE);
            } else if (res.equals("349") && priveliageOn.equals("false")) {
                artCard.setVisibility(View.GONE);
            }
        }

        //navigate to Home
        backLayout.setOnClickListener(new GamesCategoryHomeListener(this));
        //Navigate to Cross Fire
        crossFireCard.setOnClickListener(new CrossFireListener(this));
        //Navigate to Wolf Team
        wolfTeamCard.setOnClickListener(new WolfteamListener(this));
        //Navigate to conqurz
        conqurzCard.setOnClickListener(new ConcerListener(this));
        //Navigate to steam wallet
        steamWalletCard.setOnClickListener(new SteamWalletListener(this));
        //Navigate to silk road
        silkRoadCard.setOnClickListener(new SilkRoadListener(this));
        //Navigate to pubg
        pubgCard.setOnClickListener(new PubgListener(this));
        //Navigate to free fire
        freeFireCard.setOnClickListener(new FreeFireListener(this));
        //Navigate to bein sport
        beinSportCard.setOnClickListener(new BeinSportListener(this));
        //Navigate to ArtCard Listener
        artCard.setOnClickListener(new RenewArtListener(this));
    }
}
