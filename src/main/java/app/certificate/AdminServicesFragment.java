/*
 * Builds the administrative-services screen: it inflates a layout of service cards, hides the
 * cards whose service is switched off in stored privileges, and attaches one click listener to
 * each card. Privileges come from the "pref_privilage" preferences as a string set, read once in
 * onCreateView. Each stored entry mixes a numeric service id with a flag word, and the loop splits
 * every entry into both parts to decide visibility. The listener field is only stored here,
 * through setListener, and is never called by this class.
 */
package app.certificate;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class AdminServicesFragment extends Fragment {
    /**
     * Card fields are assigned in onCreateView and stay null before the view exists; paymentCard
     * is the only card with no privilege id in the loop below.
     */
    public CardView passportCard,extractStatementCard,commercialRegisterCard,nationalIdCard,birthExternalDocCard,firstBirthCard,alexandrianNationalIdCard,
            mechanicalBirthCard,mechanicalMarriageCard,mechanicalDivorceCard,mechanicalDeathCard,paymentCard;
    public AdminServicesListener listener;
    public LinearLayout backLayout;
    public TextView title;
    /**
     * Every view lookup comes before the privilege loop and the listener setup, because both use
     * the card fields and would throw NullPointerException on one still unassigned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frg_adminstrative_services, container, false);
        passportCard = view.findViewById(R.id.passport);
        extractStatementCard = view.findViewById(R.id.extract_a_success_statement);
        commercialRegisterCard = view.findViewById(R.id.Commercial_Register_Extractor);
        nationalIdCard = view.findViewById(R.id.National_ID_card);
        birthExternalDocCard = view.findViewById(R.id.external_documentation_of_mechanized_birth_certificates);
        alexandrianNationalIdCard = view.findViewById(R.id.national_ID_card_Development_of_an_Alexandrian);
        firstBirthCard = view.findViewById(R.id.first_birth_certificate);
        mechanicalBirthCard = view.findViewById(R.id.mechanical_birth_certificate);
        mechanicalMarriageCard = view.findViewById(R.id.mechanical_marriage_certificate);
        mechanicalDivorceCard = view.findViewById(R.id.mechanical_divorce_certificate);
        mechanicalDeathCard = view.findViewById(R.id.mechanical_death_certificate);
        paymentCard = view.findViewById(R.id.paymentGovernmentServices);
        backLayout = view.findViewById(R.id.back);
        title = view.findViewById(R.id.titleToolbar);
        title.setText(getString(R.string.adminstrative_services));
        // Privileges are re-read each time the view is created, so a stored change shows only
        // after the screen is rebuilt.
        SharedPreferences sp = getActivity().getSharedPreferences("pref_privilage", MODE_PRIVATE);
        // With a null default, a missing key returns null rather than an empty set.
        Set<String> arrayPri = sp.getStringSet("arr_priviliage", null);
        ArrayList<String> Arr=new ArrayList<String>();
        // With nothing stored, the list stays empty and every card keeps the visibility set in the
        // layout.
        if (arrayPri != null){
            // Copied into a list for indexed access; the set's order does not matter, since each
            // entry can only hide its own card.
            ArrayList<String> Arr1= new ArrayList<String>(arrayPri);
            Arr=Arr1;
        }else {
            Arr = new ArrayList<>();
        }
        // each entry holds a service id (digits) and a flag ("true"/"false")
        for (int i=0;i<Arr.size();i++){
            // SetId gathers every non-digit character in order, so "11false" gives "false", and so
            // does "false11".
            String SetId="";
            String S2=Arr.get(i);
            for (int j = 0; j < S2.length(); j++) {
                if (!Character.isDigit(S2.charAt(j))) {
                    SetId += S2.charAt(j);
                }
            }
            // Id1 keeps only the digits wherever they sit, so "11false" gives "11".
            String Id1=Arr.get(i).replaceAll("[^0-9]", "");

            // Both parts must match exactly: "11 false" yields SetId " false" and hides nothing,
            // and "true" or any other word keeps the card. No branch sets a card VISIBLE, so one
            // "false" entry hides its card even if another entry for the same id says "true".
            if (Id1.equals("11") && SetId.equals(String.valueOf("false"))){
                passportCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("12") && SetId.equals(String.valueOf("false"))){
                commercialRegisterCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("13") && SetId.equals(String.valueOf("false"))){
                mechanicalDeathCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("14") && SetId.equals(String.valueOf("false"))){
                mechanicalDivorceCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("15") && SetId.equals(String.valueOf("false"))){
                birthExternalDocCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("16") && SetId.equals(String.valueOf("false"))){
                extractStatementCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("18") && SetId.equals(String.valueOf("false"))){
                firstBirthCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("19") && SetId.equals(String.valueOf("false"))){
                mechanicalMarriageCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("20") && SetId.equals(String.valueOf("false"))){
                mechanicalBirthCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("21") && SetId.equals(String.valueOf("false"))){
                nationalIdCard.setVisibility(View.GONE);
            }
            else if (Id1.equals("22") && SetId.equals(String.valueOf("false"))){
                alexandrianNationalIdCard.setVisibility(View.GONE);
            }
        }
        // Each listener is built with this fragment. Listeners are set on hidden cards too, but a
        // GONE view receives no taps.
        backLayout.setOnClickListener(new HomeOpenListener(this));
        passportCard.setOnClickListener(new CancelClickListener(this));
        extractStatementCard.setOnClickListener(new SecondaryClickListener(this));
        commercialRegisterCard.setOnClickListener(new ServiceStartListener(this));
        nationalIdCard.setOnClickListener(new ServiceResumeListener(this));
        birthExternalDocCard.setOnClickListener(new ServiceRefreshListener(this));
        alexandrianNationalIdCard.setOnClickListener(new ServiceStopListener(this));
        firstBirthCard.setOnClickListener(new NextClickListener(this));
        mechanicalBirthCard.setOnClickListener(new RefreshClickListener(this));
        mechanicalMarriageCard.setOnClickListener(new CloseDialogListener(this));
        mechanicalDivorceCard.setOnClickListener(new ReloadClickListener(this));
        mechanicalDeathCard.setOnClickListener(new RetryClickListener(this));
        paymentCard.setOnClickListener(new GovernmentServicesOpenListener(this));
        return view;
    }

    /**
     * Eleven callbacks that a host can supply through setListener; this class stores the receiver
     * but calls none of them.
     */
    public interface AdminServicesListener {
        void onPassportRequested();
        void onStatementRequested();
        void onBirthRequested();
        void onNationalIdRequested();
        void onMarriageRequested();
        void onDivorceRequested();
        void onDeathRequested();
        void onPaymentRequested();
        void onCommercialRequested();
        void onExtractRequested();
        void onDocumentRequested();
    }
    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(AdminServicesListener listener) {
        this.listener = listener;
    }
}
