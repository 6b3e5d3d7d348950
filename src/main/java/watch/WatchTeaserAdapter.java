/*
 * Feeds the teasers to a RecyclerView as three kinds of rows: an autoplay switch at position 0,
 * one row per teaser, and a footer last that shows a loading spinner or an end message. Teaser
 * rows report clicks through TeaserClickListener with the teaser index, and the autoplay row
 * reports toggles through AutoPlayListener. selectedPosition holds the highlighted row as an
 * adapter position, so teaser index i sits at row i + 1.
 */
package watch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

import app.databinding.AbstractOldWatchTeaserBinding;
import databinding.AutoPlayBinding;
import databinding.FooterBinding;

import java.util.ArrayList;
import java.util.List;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.OldWatchTeaser;

/**
 * Adapter that will make use of all the Watch Teasers in a list. Accepts {@link OldWatchTeaser}s from {@link WatchDataModel}
 *
 */
public class WatchTeaserAdapter extends RecyclerView.Adapter<WatchTeaserAdapter.WatchViewHolder> {

	private static final String TAG = WatchTeaserAdapter.class.getSimpleName();

	private final AutoPlayListener autoPlayListener;
	private final TeaserClickListener teaserClickListener;

	private boolean autoPlay;
	/**
	 * An adapter row, not a teaser index. The fragment saves it, and on restore one is subtracted
	 * from it.
	 */
	private int selectedPosition = 0;
	private List<OldWatchTeaser> teasers;
	private Context context;
	/**
	 * Lets the end-of-list analytics event fire at most once for each adapter instance.
	 */
	private boolean endEventPending;
	private boolean endReached;

	public WatchTeaserAdapter(List<OldWatchTeaser> teasers, boolean autoPlaying, TeaserClickListener teaserClickListener, AutoPlayListener autoPlayListener, Context context) {
		this.teasers = teasers == null ? new ArrayList<>() : teasers;
		autoPlay = autoPlaying;
		this.teaserClickListener = teaserClickListener;
		this.autoPlayListener = autoPlayListener;
		this.context = context;

		endEventPending = true;
	}


	@Override
	public WatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		WatchViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			case 0: // regular teaser
				AbstractOldWatchTeaserBinding abstractBinding = AbstractOldWatchTeaserBinding.inflate(inflater, parent, false);
				holder = new TeaserViewHolder(abstractBinding, teaserClickListener);
				break;
			case 5: // footer
				holder = new WatchViewHolder(inflateFooter(parent).getRoot());
				break;
			case 2: // autoplay teaser
				AutoPlayBinding autoPlayBinding = AutoPlayBinding.inflate(inflater, parent, false);
				holder = new AutoPlayViewHolder(autoPlayBinding, autoPlayListener);
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(WatchViewHolder holder, int position) {
		// Rows are matched by position: 0 binds the autoplay state, the last row binds the footer,
		// and row p binds the teaser at p - 1. The selected row gets the now-playing color and
		// others get 0, which clears a color left on a recycled view.
		if (position == 0) {
			holder.bind(new AutoPlayState(autoPlay));
		} else if (position == getItemCount() - 1) {
			bindFooter(holder.itemView);
		} else if (position > 0) {
			int background = 0;
			if (selectedPosition == position) {
				background = androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.watch_nowplaying_background);
			}
			holder.itemView.setBackgroundColor(background);
			holder.bind(teasers.get(position - 1));
		}
	}

	private ViewDataBinding inflateFooter(ViewGroup parent) {
		return FooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
	}

	private void bindFooter(View view) {
		FooterBinding footerBinding = DataBindingUtil.getBinding(view);
		footerBinding.loadingIndicator.setVisibility(getEndReached() ? View.GONE : View.VISIBLE);
		footerBinding.endMessage.setVisibility(getEndReached() ? View.VISIBLE : View.GONE);

		if (getEndReached() && endEventPending) {
			endEventPending = false;
			NewsApplication
					.getAnalytics(context)
					.trackEvent("Watch Page", "View", "End");
		}

		// An empty list shows no spinner in the footer.
		if (teasers.isEmpty()) {
			footerBinding.loadingIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		// Two extra rows surround the teasers. For example, 3 teasers give 5 rows, with teasers at
		// rows 1 to 3 and the footer at row 4, and an empty list gives only the autoplay row and
		// the footer.
		if (teasers == null) {
			return 1 + 1;
		} else {
			return teasers.size() + 1 + 1;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is checked first, so with an empty list row 1 is the footer and not a teaser.
		if (position == getItemCount() - 1) {
			return 5; // footer
		} else if (position == 0) {
			return 2; // auto play teaser
		} else if (position > 0 && position <= teasers.size()) {
			return 0;   // teaser
		}
		return -1;
	}

	/**
	 * Whether the endless scroller has reached its end.
	 */
	public boolean getEndReached() {
		return endReached;
	}

	public void setEndReached(boolean v) {
		endReached = v;
		// Rebinds every row so the footer swaps its spinner for the end message, or back again.
		notifyDataSetChanged();
	}


	/**
	 * Clears all teasers from the list.
	 */
	public void clearTeasers() {
		if (teasers != null) {
			teasers.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * add teasers from list
	 *
	 * @param response teasers to append to the list
	 */
	public void addTeasers(List<OldWatchTeaser> response) {
		if (response == null) {
			return;
		}
		if (teasers == null) {
			teasers = new ArrayList<>();
		}
		// For example, with 5 teasers and 3 new ones, rows 6 to 8 are inserted and the footer
		// moves to row 9.
		int oldSize = teasers.size();
		int diff = response.size();
		teasers.addAll(response);

		// notify only the inserted range, offset by the autoplay row
		notifyItemRangeInserted(oldSize + 1, diff);
	}

	public void highlightPosition(int index) {
		// Converts a teaser index to its row. Only the new row is redrawn here.
		selectedPosition = index + 1;
		notifyItemChanged(selectedPosition);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Listener for updates to the state of the autoplay option row.
	 */
	public interface AutoPlayListener {

		void onAutoPlayChanged(boolean enabled);
	}

	public interface TeaserClickListener {
		void onTeaserSelected(int index);
	}

	public class TeaserViewHolder extends WatchViewHolder {

		private AbstractOldWatchTeaserBinding binding;

		public TeaserViewHolder(AbstractOldWatchTeaserBinding binding, TeaserClickListener mListener) {
			super(binding.getRoot(), mListener);
			this.binding = binding;
		}

		@Override
		protected void bind(Object item) {
			binding.setTeaser((OldWatchTeaser) item);
		}
	}

	public class AutoPlayViewHolder extends WatchViewHolder {

		private final AutoPlayListener autoPlayListener;
		private AutoPlayBinding binding;

		public AutoPlayViewHolder(AutoPlayBinding binding, AutoPlayListener listener) {
			super(binding.getRoot());
			this.binding = binding;
			this.autoPlayListener = listener;
		}

		/**
		 * Reports the toggle to the listener and stores it in the adapter, so a later rebind of
		 * row 0 shows the new state.
		 */
		public void setAutoPlay(boolean autoplay) {
			autoPlayListener.onAutoPlayChanged(autoplay);
			autoPlay = autoplay;
		}

		@Override
		protected void bind(Object item) {
			binding.setState((AutoPlayState) item);
			binding.setListener(this);
		}
	}

	public class WatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		protected final TeaserClickListener mListener;

		public WatchViewHolder(View v) {
			this(v, null);
		}

		public WatchViewHolder(View v, TeaserClickListener listener) {
			super(v);
			mListener = listener;
			// Only rows given a listener take clicks, so the autoplay and footer rows are not
			// clickable.
			v.setOnClickListener(listener != null ? this : null);
		}

		@Override
		public void onClick(View v) {
			// Redraws both the old and the new row to move the highlight, then passes the listener
			// the teaser index, which is the row minus one.
			int oldPosition = selectedPosition;
			selectedPosition = getAdapterPosition();

			notifyItemChanged(oldPosition);
			notifyItemChanged(selectedPosition);

			mListener.onTeaserSelected(getAdapterPosition() - 1);
		}

		protected void bind(Object item) {
		}
	}

}
