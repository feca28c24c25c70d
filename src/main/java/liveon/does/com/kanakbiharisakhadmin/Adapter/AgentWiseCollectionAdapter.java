/*
 * Shows agent-wise collection records and requests more pages as the user scrolls near the end.
 * The constructor attaches a scroll listener to the given RecyclerView. When the last visible row
 * comes within five rows of the end, the listener calls the OnLoadMoreListener and sets isLoading.
 * The caller must then call setLoaded once that page has arrived before another request can fire.
 * A null entry in the list is drawn as a spinner row, so a caller can append null to show progress
 * while a page loads.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Interface.OnLoadMoreListener;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.AgentWiseCollectionDAO;

public class AgentWiseCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    AgentWiseCollectionDAO current;
    /**
     * Held by reference, not copied, so rows the caller adds to its own list appear here once it
     * notifies the adapter.
     */
    private List<AgentWiseCollectionDAO> collectionDAOS;
    Context context;

    SessionManager sessionManager;


    private OnLoadMoreListener onLoadMoreListener;

    private boolean isLoading;
    /**
     * The number of rows before the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public AgentWiseCollectionAdapter(RecyclerView recyclerView, List<AgentWiseCollectionDAO> collectionDAOS, Context context) {
        this.collectionDAOS = collectionDAOS;
        this.context = context;

        // The RecyclerView must already have a LinearLayoutManager or a subclass set when this
        // constructor runs. Otherwise the cast, or the calls made on each scroll, fail.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)
                recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example: with 20 rows and the last visible row at index 15, 20 <= 15 + 5
                // holds and a load fires. At index 14 it does not.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // isLoading stays true until setLoaded is called, so only one request fires per
                // page however much the user scrolls. An empty list has just been cleared for a
                // fresh first page, which its caller already asks for.
                if (!isLoading && totalItemCount > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // This is set even when no listener is registered, so a listener attached
                    // later gets no call until setLoaded clears the flag.
                    isLoading = true;
                }

            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading row
        return collectionDAOS.get(position) == null ? VIEW_TYPE_LOADING :
                VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.agent_collection_cardview, parent, false);
            vh = new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(view);
        } else {
            // getItemViewType only ever yields the two known types, so this branch is not reached
            // by this adapter's own rows.
            vh = null;
        }
        return vh;
    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Only the item branch reads a record, because the loading row's entry is null.
            current = collectionDAOS.get(position);
           final AgentWiseCollectionAdapter.ViewHolder holder1=(ViewHolder)holder;
                holder1.name_Tv.setText(current.getMembername());
            holder1.collect_Tv.setText(current.getAmount());
            holder1.hname_Tv.setText(current.getHmembername());

        }

        else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Makes the bar spin with no progress value, since the page size is not known while
            // loading.
            loadingViewHolder.progressBar.setIndeterminate(true);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and getItemViewType is only asked about positions below
        // this count.
        return collectionDAOS == null ? 0 : collectionDAOS.size();
    }

    /**
     * Clears the guard set by the scroll listener. Until this is called after each page, no
     * further onLoadMore calls happen.
     */
    public void setLoaded() {
        isLoading = false;
    }



   class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_Tv,collect_Tv,hname_Tv;
       public LinearLayout lay_card;

        public ViewHolder(View view) {
            super(view);
            name_Tv=view.findViewById(R.id.name_Tv);
            collect_Tv=view.findViewById(R.id.collect_Tv);
            hname_Tv=view.findViewById(R.id.hname_Tv);

            // Each new holder reassigns the adapter's sessionManager field with a new
            // SessionManager for the same context.
            sessionManager=new SessionManager(context);


        }
    }
    }
