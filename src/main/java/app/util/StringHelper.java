package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.models.ChildItem;
import app.mobile.core.bill.DonationType;
import app.wallet.main.model.ServiceItem;

import com.drarevel.edfa3lywallet.Activities.MainHome;

import java.util.ArrayList;
import java.util.List;

/**
 * Small steps shared by many screens (the code the release build had moved out of them).
 */
public final class StringHelper {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    // Appends the character of text at index to builder and returns the whole text.
    public static String appendCharAt(String text, int index, StringBuilder builder) {
        builder.append(text.charAt(index));
        return builder.toString();
    }

    public static boolean isEmpty(EditText field) {
        return field.getText().toString().isEmpty();
    }

    public static void showToast(Context context, int resId, Context resContext, int duration) {
        Toast.makeText(context, resContext.getResources().getString(resId), duration).show();
    }

    // Gives the dialog a background of the given colour and its layout, and returns the view viewId.
    public static View setupDialog(int color, Window window, Dialog dialog, int layoutRes, int viewId) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.setContentView(layoutRes);
        return dialog.findViewById(viewId);
    }

    public static void setLayoutManager(int orientation, boolean reverseLayout, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout));
    }

    public static Intent createIntent(String action, String type) {
        Intent intent = new Intent(action);
        intent.setType(type);
        return intent;
    }

    public static Paint createPaint(boolean antiAlias, int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
        return paint;
    }

    public static void setDonationType(Fragment fragment, int nameRes, DonationType type, String id) {
        type.setName(fragment.getResources().getString(nameRes));
        type.setId(id);
    }

    // Adds type to the list and returns a new one for the next entry.
    public static DonationType addDonationType(ArrayList<DonationType> types, DonationType type) {
        types.add(type);
        return new DonationType();
    }

    public static boolean matchesService(Context context, int resId, String serviceName) {
        return context.getResources().getString(resId).equals(serviceName);
    }

    public static Intent buildIntent(Context context, Class<?> target, int flags, String key, String value) {
        Intent intent = new Intent(context, target);
        intent.addFlags(flags);
        intent.putExtra(key, value);
        return intent;
    }

    public static void putNameExtra(Context context, int resId, Intent intent, String key) {
        intent.putExtra(key, context.getResources().getString(resId));
    }

    // Binds items to the carousel and returns a new list for the next section.
    public static ArrayList<ServiceItem> prepareItems(MainHome home, ArrayList<ServiceItem> items, RecyclerView recyclerView) {
        home.setupRecyclerView(items, recyclerView);
        return new ArrayList<>();
    }

    // Adds the group to the drawer list and returns a new list for its entries.
    public static List<ChildItem> addGroup(List<ChildItem> groupList, ChildItem group) {
        groupList.add(group);
        return new ArrayList<>();
    }
}
