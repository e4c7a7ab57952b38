/*
 * Shows deposit receipts in a RecyclerView. For each ReceiptItem, the bind step loads its photo
 * with Glide from a path built from the item's photo name, and fills the name, value and order
 * number. It then maps the status string to a localized label and shows or hides the agent views.
 * Holders come from list_item_recipts through ReceiptViewHolder, which finds the seven views once.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.model.receipt.ReceiptItem;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class ReceiptAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<ReceiptItem> receipts;
    public ReceiptAdapter(Context context, ArrayList<ReceiptItem> receipts) {
        this.context = context;
        this.receipts = receipts;
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReceiptViewHolder viewHolder = (ReceiptViewHolder) holder;
        ReceiptItem receipt = receipts.get(position);

        // The photo value is appended to a fixed base path, so an item with photo "a.jpg" loads
        // from that path ending in /a.jpg. Glide fetches it in the background and puts it into the
        // image view.
        String receiptImageUrl = "https://www.wallet-app.example/DepositsPhoto/" + receipt.getPhoto();
        Glide.with(context).load(receiptImageUrl).into(viewHolder.receiptPhoto);
        viewHolder.receiptName.setText(receipt.getName());
        // Concatenating with an empty string turns the value into text before it is set.
        viewHolder.valueReceipt.setText("" + receipt.getValue());
        viewHolder.orderNo.setText(receipt.getOrderNo());

        // Only the exact strings Refuse, Accept and Pending set a label. Any other status leaves
        // the view's current text as it was, and a null status throws.
        switch (receipt.getStatus()) {
            case "Refuse":
                viewHolder.status.setText(context.getResources().getText(R.string.refuse));
                break;
            case "Accept":
                viewHolder.status.setText(context.getResources().getText(R.string.doneAccept));
                break;
            case "Pending":
                viewHolder.status.setText(context.getResources().getText(R.string.pending));
                break;
        }

        // Both a real null and the text "null" count as no name and hide both agent views. The
        // other branch makes them visible again.
        if (receipt.getName() == null || receipt.getName().equals("null")) {
            viewHolder.agentName.setVisibility(View.GONE);
            viewHolder.nameAgent.setVisibility(View.GONE);
        } else {
            viewHolder.agentName.setVisibility(View.VISIBLE);
            viewHolder.nameAgent.setVisibility(View.VISIBLE);
            viewHolder.agentName.setText(receipt.getAgentId());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_recipts,parent,false);
        ReceiptViewHolder holder = new ReceiptViewHolder(view);
        return holder;
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder{

        public TextView agentName;
        public TextView receiptName;
        public TextView orderNo;
        public TextView valueReceipt;
        public TextView status;
        public ImageView receiptPhoto;
        public TextView nameAgent;
        /**
         * Lookups happen once per inflated row. onBindViewHolder always switches nameAgent and
         * agentName together.
         */
        public ReceiptViewHolder(View itemView) {
            super(itemView);
            agentName = itemView.findViewById(R.id.agentName);
            receiptName = itemView.findViewById(R.id.receptName);
            orderNo = itemView.findViewById(R.id.orderNo);
            valueReceipt = itemView.findViewById(R.id.valueReceipt);
            receiptPhoto = itemView.findViewById(R.id.receipt_photo);
            nameAgent = itemView.findViewById(R.id.nameAgent);
            status = itemView.findViewById(R.id.status);
        }
    }
}
