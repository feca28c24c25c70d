/*
 * Binds a list of members to a RecyclerView, showing a card for each non-null entry and a progress
 * row for each null entry. A scroll listener set up in the constructor calls the registered
 * OnLoadMoreListener when the last visible row comes near the end of the list. It then blocks
 * further calls until the caller invokes setLoaded. Each card has a cycle menu. Tapping a menu
 * item stores the card's member id in the session and opens the daily, saving or loan account
 * screen. Menu open, close and state-save events go from the ViewHolder to the adapter's own
 * listener methods, with the row's adapter position added.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cleveroad.sy.cyclemenuwidget.CycleMenuWidget;
import com.cleveroad.sy.cyclemenuwidget.OnMenuItemClickListener;
import com.cleveroad.sy.cyclemenuwidget.OnStateChangedListener;
import com.cleveroad.sy.cyclemenuwidget.StateSaveListener;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Activity.DailyAccountActivity;
import liveon.does.com.kanakbiharisakhadmin.Activity.LoanAccountActivity;
import liveon.does.com.kanakbiharisakhadmin.Activity.SavingAccountActivity;
import liveon.does.com.kanakbiharisakhadmin.Custom.OnItemCycleMenuStateChangedListener;
import liveon.does.com.kanakbiharisakhadmin.Custom.StateSaver;
import liveon.does.com.kanakbiharisakhadmin.Interface.OnLoadMoreListener;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.MemberListDAO;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemCycleMenuStateChangedListener, StateSaver {
    /**
     * The caller's list is kept as given, not copied, so the caller appends to it and then
     * notifies the adapter. A null entry stands for the loading row.
     */
    private List<MemberListDAO> memberListDAOS;
    Context context;
    /**
     * Holds the member most recently bound and is overwritten on every item bind, so it reflects
     * no particular row afterwards.
     */
    MemberListDAO current;
    SessionManager sessionManager;
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Set true when load-more fires and cleared only by setLoaded, so the stream of onScrolled
     * events near the end triggers just one request per load.
     */
    private boolean isLoading;
    /**
     * Load-more fires once totalItemCount <= lastVisibleItem + 5. For example, with 20 items, last
     * visible position 15 triggers it (20 <= 20) and position 14 does not (20 <= 19 is false).
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;


    public MemberListAdapter(RecyclerView recyclerView, List<MemberListDAO> memberListDAOS, Context context) {
        this.memberListDAOS = memberListDAOS;
        this.context = context;
        sessionManager = new SessionManager(this.context);
        // The RecyclerView must already have a LinearLayoutManager when this adapter is built; a
        // different manager type fails the cast here, and none at all fails later in onScrolled.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered, so until setLoaded runs no
                            // later scroll can trigger load-more.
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
        // A null element selects the loading row; any other element selects the member card.
        return memberListDAOS.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {


            // The menu resource and corner are set on the widget before the ViewHolder constructor
            // registers its listeners on the same widget.
            View view = LayoutInflater.from(context).inflate(R.layout.member_list_cardview, parent, false);
            CycleMenuWidget cycleMenuWidget = view.findViewById(R.id.itemCycleMenuWidget);
            cycleMenuWidget.setMenuRes(R.menu.cycle_menu_22);
            cycleMenuWidget.setCorner(CycleMenuWidget.CORNER.RIGHT_TOP);

           // The adapter is passed twice: once as the menu state listener and once as the state
           // saver.
           return new ViewHolder(view, this, this);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        // getItemViewType returns only 0 or 1, so this line is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            // Only holders created for non-null items reach this branch, so current is not null
            // here.
            current = memberListDAOS.get(position);

            ((ViewHolder) holder).nameTv.setText(current.getMembername());
            ((ViewHolder) holder).regdateTv.setText("Date : "+current.getReg_date());
            ((ViewHolder) holder).addressTv.setText("Add. : "+current.getAdd1());
            ((ViewHolder) holder).cityTv.setText(current.getCityname());
            ((ViewHolder) holder).mobileTv.setText(current.getMobno());
            ((ViewHolder) holder).memidTv.setText(current.getMemberid());

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows show an indeterminate spinner because no progress value is available.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty view rather than throwing.
        return memberListDAOS == null ? 0 : memberListDAOS.size();
    }


    /**
     * @@@@@@@@@@@ View Holder @@@@@@@@@@@@@@
     */

    public class ViewHolder extends RecyclerView.ViewHolder implements OnStateChangedListener, StateSaveListener, OnMenuItemClickListener {
        /**
         * The per-row cycle menu whose state, save and item-click events this holder receives.
         */
        private CycleMenuWidget mCycleMenuWidget;
        /**
         * Receives open and close events; in this adapter it is the adapter itself.
         */
        private OnItemCycleMenuStateChangedListener mListener;
        /**
         * Receives state saves; in this adapter it is the adapter itself.
         */
        private StateSaver saver;
        public TextView nameTv, regdateTv, addressTv, cityTv, mobileTv, memidTv;

        ImageView memberImg;
        public LinearLayout lay_card;

        public ViewHolder(View itemView, OnItemCycleMenuStateChangedListener listener, StateSaver saver) {
            super(itemView);
            mListener = listener;
            mCycleMenuWidget = itemView.findViewById(R.id.itemCycleMenuWidget);
            // The holder registers itself for all three widget callbacks, so each card's events
            // arrive already tied to that holder's position.
            mCycleMenuWidget.setStateChangeListener(this);
            mCycleMenuWidget.setStateSaveListener(this);
            mCycleMenuWidget.setOnMenuItemClickListener(this);
            mCycleMenuWidget.setScalingType(CycleMenuWidget.RADIUS_SCALING_TYPE.FIXED);
            this.saver = saver;


            nameTv = itemView.findViewById(R.id.nameTv);
            regdateTv = itemView.findViewById(R.id.regdateTv);
            addressTv = itemView.findViewById(R.id.addressTv);
            cityTv = itemView.findViewById(R.id.cityTv);
            mobileTv = itemView.findViewById(R.id.mobileTv);
            memidTv = itemView.findViewById(R.id.memidTv);
            memberImg = itemView.findViewById(R.id.memberImg);

        }


        @Override
        public void saveState(int itemPosition, double value) {
            if (saver != null) {
                // Forwards the menu item position and value, with this row's adapter position
                // added in front so the saver knows which card they came from.
                saver.saveState(getAdapterPosition(), itemPosition, value);
            }
        }

        @Override
        public void onCloseComplete() {

        }

        @Override
        public void onOpenComplete() {

        }

        @Override
        public void onStateChanged(CycleMenuWidget.STATE state) {
            // Returns early so that a holder built without a listener ignores state changes.
            if (mListener == null) return;

            if (state == CycleMenuWidget.STATE.IN_OPEN_PROCESS) {
                // Only the in-progress states are forwarded; the completion callbacks below do
                // nothing.
                mListener.onOpen(getAdapterPosition());
            }

            if (state == CycleMenuWidget.STATE.IN_CLOSE_PROCESS) {
                mListener.onClose(getAdapterPosition());
            }
        }

        @Override
        public void onMenuItemClick(View view, int itemPosition) {
            // The member id is read back from the bound text view and stored before the branch, so
            // it is saved for every item position, including 3 and any unlisted one.
            sessionManager.setMemberid(memidTv.getText().toString());
            // Menu positions 0, 1 and 2 open the daily, saving and loan screens; position 3 only
            // shows a message.
            if (itemPosition == 0) {
                Toast.makeText(view.getContext(), "Daily", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, DailyAccountActivity.class);
                context.startActivity(intent);
            } else if (itemPosition == 1) {
                Toast.makeText(view.getContext(), "Saving", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, SavingAccountActivity.class);
                context.startActivity(intent);
            } else if (itemPosition == 2) {
                Toast.makeText(view.getContext(), "Loan", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, LoanAccountActivity.class);
                context.startActivity(intent);
            } else if (itemPosition == 3) {
                Toast.makeText(view.getContext(), "Data Not Available", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onMenuItemLongClick(View view, int itemPosition) {

        }
    }

    /**
     * Called by a holder with its adapter position when that card's menu starts opening.
     */
    @Override
    public void onClose(int position) {

    }

    /**
     * Called by a holder with its adapter position when that card's menu starts closing.
     */
    @Override
    public void onOpen(int position) {

    }

    /**
     * Receives position, menu item index and value from ViewHolder.saveState.
     */
    @Override
    public void saveState(int position, int state, double value) {

    }

    /**
     * Callers invoke this after a load finishes to re-enable the scroll trigger; until then
     * onLoadMore is not called again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Holds the spinner shown for null entries.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }
}
