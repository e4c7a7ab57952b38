/*
 * RecyclerView adapter over a list of strings: getItemCount reports the list size,
 * onCreateViewHolder inflates list_item_we_offer into an OfferViewHolder, and onBindViewHolder
 * writes the string at that position into the holder's offerText view.
 */
package com.wallet.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * The offers of a WE invoice summary, one line each.
 */
public class PackageAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes to the list show only after the adapter is notified.
     */
    public ArrayList<String> offers;

    public PackageAdapter(ArrayList<String> offers) {
        this.offers = offers;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OfferViewHolder) holder).offer.setText(offers.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_we_offer, parent, false);
        return new OfferViewHolder(view);
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {

        public TextView offer;

        public OfferViewHolder(View itemView) {
            super(itemView);
            offer = itemView.findViewById(R.id.offerText);
        }
    }
}
