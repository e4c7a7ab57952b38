/*
 * Binds a list of Product objects to RecyclerView rows inflated from list_item_product. Each row
 * shows the product's name, description and price, and its order button reports that product's
 * code through OnProductSelectListener. The caller supplies both the list and the listener when it
 * constructs the adapter.
 */
package app.wallet.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.product.Product;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * The products of RequestProducts, each with its name, description, price and an order button
 * that hands the product's code to listener.
 */
public class ProductAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. Changes the caller makes to this list show up only after the
     * caller notifies the adapter.
     */
    public ArrayList<Product> products;
    public OnProductSelectListener listener;

    public ProductAdapter(ArrayList<Product> products, OnProductSelectListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured as final for the click handler. Rebinding a recycled holder replaces the
        // listener, so a tap reports the product last bound to that row.
        final Product product = products.get(position);
        // The cast holds because onCreateViewHolder creates only ProductViewHolder instances.
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        viewHolder.name.setText(product.getName());
        viewHolder.description.setText(product.getDescription());
        viewHolder.price.setText(product.getPrice());
        viewHolder.order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code goes to the listener; name and price stay in the row.
                listener.onProductSelected(product.getCode());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product, parent, false);
        return new ProductViewHolder(view);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView name, description, price;
        public Button order;

        /**
         * Looks up the four row views once per holder, so binding does not repeat findViewById.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.productName);
            description = itemView.findViewById(R.id.productDescription);
            price = itemView.findViewById(R.id.productPrice);
            order = itemView.findViewById(R.id.productOrder);
        }
    }

    /**
     * Receives the code of the product to order (orderProduct puts it in the path).
     */
    public interface OnProductSelectListener {
        void onProductSelected(String basketItemsJson);
    }
}
