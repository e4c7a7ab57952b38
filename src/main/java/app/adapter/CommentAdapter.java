/*
 * Shows a list of ticket comments in a RecyclerView, one row per TicketComment. onCreateViewHolder
 * inflates list_item_comment and wraps it in a CommentViewHolder, which looks up the four views
 * once. onBindViewHolder then fills the comment text, user name and time from the list entry at
 * that position. The adapter keeps the caller's list by reference, so the count and each bind read
 * whatever that list holds at the time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ticket.comment.TicketComment;

import com.drarevel.edfa3lywallet.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    public List<TicketComment> comments ;
    public Context context;

    public CommentAdapter(Context context , List<TicketComment> comments ) {
        this.comments = comments ;
        this.context =  context ;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder ;
        viewHolder.comment.setText(comments.get(position).getComment());
        viewHolder.userName.setText(comments.get(position).getUserName());
        viewHolder.dateTime.setText(comments.get(position).getDateTime());
        // Only the last row hides viewComment. For example, with 3 comments, position 2 gets it
        // set to GONE. Each position has its own view type, so a holder changed here is reused
        // only for that same position.
        if (position == comments.size()-1 ) viewHolder.viewComment.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_comment,parent,false);
        return new CommentViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView therefore never hands
     * one position's holder to another position, and onCreateViewHolder runs at least once for
     * each position shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public  class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView comment ;
        public TextView dateTime ;
        public TextView userName ;
        public View viewComment ;

        public CommentViewHolder(View itemView) {
            super(itemView);
            comment = itemView.findViewById(R.id.comment);
            dateTime = itemView.findViewById(R.id.dateTime);
            userName = itemView.findViewById(R.id.userName);
            viewComment = itemView.findViewById(R.id.viewComment);
        }
    }
}
