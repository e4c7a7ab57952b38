/*
 * Builds the donations screen. onCreateView inflates a layout of charity cards and hides any card
 * whose privilege entry in shared preferences is flagged false. It then gives every card and the
 * back button a click listener that receives this fragment. Card listeners such as the ones for
 * ids 171 to 178 read donationListener and the fragment's resources, so the host must hand over a
 * DonationListener through setDonationListener before a card is tapped. The card fields are filled
 * only by onCreateView and stay null before it runs.
 */
package app.donation.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class DonationsFragment extends Fragment {
    public CardView foodBankCard;
    public CardView liveEgyptCard;
    public CardView beitZakahCard;
    /**
     * Every card field is used below without a null check, so each id looked up in onCreateView
     * must exist in frg_donations.
     */
    public CardView hospital25Card,hospital500Card,
            oncologyInstituteCard,ammarLandCard,
            aboRayashCard,zewailCityCard,hospitalAinShamsCard,
            liverFoundationCard,nourFoundationCard,magdyYaqoubFoundationCard,
            bankAlshefaCard, reslaClubCard, masrAl5eerCard, oncologyInstitute777Card, ormanDonationsCard,
            hospitalDonation57357Card,baheyaFoundationCard,
            donationsAlQasrCard,
            donationsEyeAssociationCard,
            donationsHospital333Card,
            donationsUpperEgyptAssociationCard,
            donationsNourHopeSocietyCard,
            donationsCareLiverPatientsCard,
            donationsBasmatAlHayatFoundationCard,
            donationsLiveUpCard;
    /**
     * Set only through setDonationListener; card listeners call it directly on each click, so it
     * must be set before the user can tap a card.
     */
    public DonationListener donationListener;

    /**
     * Callback the host implements to receive this screen's events; the card listeners shown here
     * use only onDonationSelected.
     */
    public interface DonationListener{
        void onConfirm();
        void onCancel();
        void onClose();
        /**
         * transferId is the card's numeric id as a string, receiverTitle its localized name, and
         * needPassword whether a password is asked for; of the listeners shown, only id 178 passes
         * true.
         */
        void onDonationSelected(String transferId,String receiverTitle,Boolean needPassword);
    }
    public LinearLayout backButton;
    public TextView titleView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay; a
     * recreated fragment has no donationListener until the host sets it again.
     */
    public DonationsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle state) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.frg_donations, viewGroup, false);
        titleView = (TextView) layout.findViewById(R.id.titleToolbar);
        backButton = (LinearLayout) layout.findViewById(R.id.back);
        foodBankCard = (CardView) layout.findViewById(R.id.foodBank);
        liveEgyptCard = (CardView) layout.findViewById(R.id.liveEgypt);
        beitZakahCard = (CardView) layout.findViewById(R.id.beitZakah);
        hospital25Card=(CardView) layout.findViewById(R.id.hospital_25);
        hospital500Card=(CardView) layout.findViewById(R.id.hospital_500);
        oncologyInstituteCard=(CardView) layout.findViewById(R.id.oncology_institute);
        ammarLandCard = (CardView) layout.findViewById(R.id.ammar_land);
        aboRayashCard = (CardView) layout.findViewById(R.id.abo_rayash);
        zewailCityCard = (CardView) layout.findViewById(R.id.zewail_city);
        hospitalAinShamsCard = (CardView) layout.findViewById(R.id.hospital_ainShams);
        liverFoundationCard = (CardView) layout.findViewById(R.id.liver_foundation);
        nourFoundationCard = (CardView) layout.findViewById(R.id.nour_foundation);
        magdyYaqoubFoundationCard = (CardView) layout.findViewById(R.id.magdyYaqoub_foundation);
        bankAlshefaCard = (CardView) layout.findViewById(R.id.bank_alshefa);
        reslaClubCard = (CardView) layout.findViewById(R.id.resla_club);
        masrAl5eerCard = (CardView) layout.findViewById(R.id.masr_al5eer);
        oncologyInstitute777Card = (CardView) layout.findViewById(R.id.oncology_institute_777);
        ormanDonationsCard = (CardView) layout.findViewById(R.id.ormanDonations);
        hospitalDonation57357Card = (CardView) layout.findViewById(R.id.hospitalDonation57357);
        baheyaFoundationCard = (CardView) layout.findViewById(R.id.baheyaFoundationDonations);
        donationsAlQasrCard = (CardView) layout.findViewById(R.id.donationsAlQasr);
        donationsHospital333Card = (CardView) layout.findViewById(R.id.donationsHospital333);
        donationsEyeAssociationCard = (CardView) layout.findViewById(R.id.donationsEyeAssociation);
        donationsUpperEgyptAssociationCard = (CardView) layout.findViewById(R.id.donationsUpperEgyptAssociation);
        donationsNourHopeSocietyCard = (CardView) layout.findViewById(R.id.donationsNourHopeSociety);
        donationsCareLiverPatientsCard = (CardView) layout.findViewById(R.id.donationsCareLiverPatients);
        donationsBasmatAlHayatFoundationCard = (CardView) layout.findViewById(R.id.donationsBasmatAlHayatFoundation);
        donationsLiveUpCard = (CardView) layout.findViewById(R.id.donationsLiveUp);

//Shared pref Donations folder Visibility
        Context context = getActivity();
        getActivity();
        // Privileges are read from the private file pref_privilage under the key arr_priviliage,
        // and both spellings must match whatever writes them.
        SharedPreferences prefs
                = context.getSharedPreferences("pref_privilage", Context.MODE_PRIVATE);
        // The null default comes back when the key is absent, and the guard below then leaves arr
        // empty, so the loop runs zero times and no card is hidden.
        Set<String> set = prefs.getStringSet("arr_priviliage", null);
        ArrayList<String> arr = new ArrayList<String>();
        if (set != null) {
             // Copied into a list so entries can be read by index. Set iteration order is not
             // fixed, but each entry can only hide a card, so the order never changes the result.
             arr = new ArrayList<String>(set);
        }

        for (int i = 0; i < arr.size(); i++) {
            // non-digit characters of the entry form its flag, the digits its privilege id
            String exactKey = "";
            // Collects every non-digit character in order, so "false28" gives "false". Letters
            // split by digits join up as well: "fal2se8" also gives "false".
            for (int l = 0; l < arr.get(i).length(); l++) {
                if(!Character.isDigit(arr.get(i).charAt(l))) {
                    exactKey += arr.get(i).charAt(l);
                    }
            }
            // Keeps only the digits, joined in order: "false28" and "fal2se8" both give "28", and
            // an entry with no digits gives an empty string.
            String privilegeId=arr.get(i).replaceAll("[^0-9]", "");
            // Each entry hides at most one card, and only when the id matches exactly and the flag
            // is exactly "false". So "true28" leaves the food bank card visible, and so does
            // "False28", since equals is case-sensitive. "false028" matches no id at all. A GONE
            // card takes no space and cannot be tapped, even though a listener is still attached
            // to it below.
            if (privilegeId.equals("28") && exactKey.equals("false")) {
                       foodBankCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("29") && exactKey.equals("false")){
                liveEgyptCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("30") && exactKey.equals("false")){
                beitZakahCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("169") && exactKey.equals("false")){
                hospital25Card.setVisibility(View.GONE);
            } else if (privilegeId.equals("170") && exactKey.equals("false")){
                hospital500Card.setVisibility(View.GONE);
            }else if (privilegeId.equals("171") && exactKey.equals("false")){
                oncologyInstituteCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("172") && exactKey.equals("false")){
                ammarLandCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("173") && exactKey.equals("false")){
                aboRayashCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("174") && exactKey.equals("false")){
                zewailCityCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("175") && exactKey.equals("false")){
                hospitalAinShamsCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("176") && exactKey.equals("false")){
                liverFoundationCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("177") && exactKey.equals("false")){
                nourFoundationCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("178") && exactKey.equals("false")){
                magdyYaqoubFoundationCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("179") && exactKey.equals("false")){
                bankAlshefaCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("180") && exactKey.equals("false")){
                reslaClubCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("181") && exactKey.equals("false")){
                        masrAl5eerCard.setVisibility(View.GONE);
            } else if (privilegeId.equals("182") && exactKey.equals("false")){
                oncologyInstitute777Card.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                ormanDonationsCard.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                hospitalDonation57357Card.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                baheyaFoundationCard.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                donationsAlQasrCard.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                donationsEyeAssociationCard.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                donationsHospital333Card.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                donationsUpperEgyptAssociationCard.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                donationsNourHopeSocietyCard.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                donationsCareLiverPatientsCard.setVisibility(View.GONE);
            } else  if (privilegeId.equals("") && exactKey.equals("false")){
                donationsBasmatAlHayatFoundationCard.setVisibility(View.GONE);
            }else  if (privilegeId.equals("") && exactKey.equals("false")){
                donationsLiveUpCard.setVisibility(View.GONE);
            }
        }
        // The title comes from a string resource each time the view is created.
        titleView.setText(getResources().getString(R.string.Donations));

        // Listeners are attached after the visibility pass, to every card whether hidden or not.
        // Each receives this fragment; the listeners for ids 171 to 178 use it at click time to
        // reach donationListener and getResources.
        foodBankCard.setOnClickListener(new ServicesClickListener(this));

        liveEgyptCard.setOnClickListener(new DonationCloseClickListener(this));

        beitZakahCard.setOnClickListener(new DonationDetailsClickListener(this));

        backButton.setOnClickListener(new HomeClickListener(this));

        hospital25Card.setOnClickListener(new HospitalCode169Listener(this));

        hospital500Card.setOnClickListener(new HospitalCode170Listener(this));

        // The ids these listeners send match the privilege ids checked above. For example,
        // oncologyInstituteCard sends 171 and ammarLandCard sends 172, up to 178 for
        // magdyYaqoubFoundationCard, so hiding and selecting a card use the same number.
        oncologyInstituteCard.setOnClickListener(new OncologyInstituteClickListener(this));
        ammarLandCard.setOnClickListener(new AmmarLandClickListener(this));
        aboRayashCard.setOnClickListener(new AboRayashClickListener(this));
        zewailCityCard.setOnClickListener(new ZewailCityClickListener(this));
        hospitalAinShamsCard.setOnClickListener(new HospitalAinShamsClickListener(this));
        liverFoundationCard.setOnClickListener(new LiverFoundationClickListener(this));
        nourFoundationCard.setOnClickListener(new NourFoundationClickListener(this));
        magdyYaqoubFoundationCard.setOnClickListener(new MagdyYaqoubFoundationClickListener(this));

        bankAlshefaCard.setOnClickListener(new BankAlshefaClickListener(this));
        reslaClubCard.setOnClickListener(new ReslaClubClickListener(this));
        masrAl5eerCard.setOnClickListener(new MasrAlKheerClickListener(this));
        oncologyInstitute777Card.setOnClickListener(new OncologyClickListener(this));
        ormanDonationsCard.setOnClickListener(new DonationsClickListener(this));
        hospitalDonation57357Card.setOnClickListener(new HospitalClickListener(this));
        baheyaFoundationCard.setOnClickListener(new BaheyaClickListener(this));
        donationsAlQasrCard.setOnClickListener(new AlQasrDonationClickListener(this));
        donationsHospital333Card.setOnClickListener(new HospitalDonationClickListener(this));
        donationsEyeAssociationCard.setOnClickListener(new EyeAssociationDonationClickListener(this));
        donationsNourHopeSocietyCard.setOnClickListener(new NourHopeDonationClickListener(this));
        donationsCareLiverPatientsCard.setOnClickListener(new CareLiverDonationClickListener(this));
        donationsBasmatAlHayatFoundationCard.setOnClickListener(new BasmatFoundationClickListener(this));
        donationsLiveUpCard.setOnClickListener(new LiveUpClickListener(this));
        donationsUpperEgyptAssociationCard.setOnClickListener(new UpperEgyptClickListener(this));
        return layout;
    }
    /**
     * Replaces any earlier listener. Call it before the cards can be tapped, since every card
     * listener dereferences the field on click.
     */
    public void setDonationListener(DonationListener donationListener){
        this.donationListener = donationListener;
    }

}
