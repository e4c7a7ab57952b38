/*
 * Binds each TicketsResponse to a row with title, date, status, note and comment count. Two
 * buttons report the ticket id: one to add a comment and one to show comments. Rows are inflated
 * with the stored context, and listener is a public field that the constructor does not set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ticket.TicketsResponse;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * Shows support tickets. Each row's buttons pass the ticket id to the host's listener, which must
 * be set before a click.
 */
public class TicketsAdapter extends RecyclerView.Adapter {

    public TicketActionListener listener;
    public Context context;
    public ArrayList<TicketsResponse> tickets;

    public TicketsAdapter(Context context, ArrayList<TicketsResponse> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getItemCount() {
        // tickets is used with no null check, so the constructor must receive a list.
        return tickets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TicketViewHolder viewHolder = (TicketViewHolder) holder;
        final TicketsResponse ticket = tickets.get(position);
        viewHolder.title.setText(ticket.getTitle());
        viewHolder.date.setText(ticket.getDate());
        viewHolder.status.setText(ticket.getStatus());
        viewHolder.note.setText(ticket.getNote());
        viewHolder.commentCount.setText(ticket.getCommentCount());
        // Both buttons get new listeners on every bind, so a recycled row acts on the ticket it
        // now shows. Each listener reads the id from the item captured at that bind.
        viewHolder.addComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read when the button is tapped, not when the row is bound, so a
                // listener set after the rows appear still reaches rows already bound.
                listener.onAddComment(ticket.getId());
            }
        });
        viewHolder.showComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShowComments(ticket.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the stored context instead of the parent's, so they take that
        // context's theme.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_ticket, parent, false);
        return new TicketViewHolder(view);
    }

    /**
     * Row actions, each given the ticket's id.
     */
    public interface TicketActionListener {
        void onAddComment(String ticketId);

        void onShowComments(String ticketId);
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView date;
        public TextView status;
        public TextView note;
        public TextView commentCount;
        /**
         * The layout's addComment and showComments views must be Buttons, or the generic
         * findViewById assignment throws ClassCastException.
         */
        public Button addComment;
        public Button showComments;

        public TicketViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ticketTitle);
            date = itemView.findViewById(R.id.ticketDate);
            status = itemView.findViewById(R.id.ticketStatus);
            note = itemView.findViewById(R.id.ticketNote);
            commentCount = itemView.findViewById(R.id.commentCount);
            addComment = itemView.findViewById(R.id.addComment);
            showComments = itemView.findViewById(R.id.showComments);
        }
    }
}
