/*
 * Presents a list of category view models in a RecyclerView with an extra row before them (the
 * header layout) and one after them (the footer layout), so an adapter position is the category
 * index plus one. getItemViewType returns the header or footer layout id at the two ends and the
 * model's own view type in between. onCreateViewHolder maps that type to a layout and decides
 * whether the row listens for clicks. A click goes from CategoryViewHolder.onClick with its
 * adapter position to onTitleClicked or onSectionClicked, which subtract one and hand the model to
 * the CategoryClickListener.
 */
package net.telvanor.news.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.rensara.android.kgbt.R;

import java.util.ArrayList;
import java.util.List;

public class ExploreCategoryAdapter extends RecyclerView.Adapter<ExploreCategoryAdapter.CategoryViewHolder> {

    private final LayoutInflater inflater;
    private final CategoryClickListener listener;
    /**
     * The adapter owns this list and getCategories returns it directly; adapter positions 1
     * through size map to indexes 0 through size minus one.
     */
    private final ArrayList<ExploreCategoryViewModel> categories;

    public ExploreCategoryAdapter(Context context, CategoryClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.categories = new ArrayList<>();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryViewHolder holder;
        int layout;
        CategoryViewHolder.CategoryViewHolderClickListener l;

        // Types 1 and 2 come from the model's getViewType, the header and footer types are layout
        // resource ids, and any other value falls to the section layout with click handling.
        switch (viewType) {
            // title without click handling
            case 1:
                layout = R.layout.item_explore_category_title_view;
                holder = new CategoryViewHolder(inflateView(parent, layout), null);
                break;

            // clickable title
            case 2:
                layout = R.layout.item_explore_category_title_view;
                l = this::onTitleClicked;
                holder = new CategoryViewHolder(inflateView(parent, layout), l);
                break;

            case R.layout.item_explore_header_view:
            case R.layout.item_explore_footer_view:
                // Here the view type is itself the layout id, so it is inflated as it stands.
                holder = new CategoryViewHolder(inflateView(parent, viewType), null);
                break;

            default:
                layout = R.layout.item_explore_category_section_view;
                l = this::onSectionClicked;
                holder = new CategoryViewHolder(inflateView(parent, layout), l);
                break;
        }
        return holder;
    }

    private void onTitleClicked(int viewHolderIndex) {
        if (listener != null) {
            // Subtracts one for the row at position 0: a click at adapter position 3 reads
            // categories index 2.
            listener.onCategoryClicked(categories.get(viewHolderIndex - 1));
        }
    }

    private void onSectionClicked(int viewHolderIndex) {
        if (listener != null) {
            listener.onCategoryClicked(categories.get(viewHolderIndex - 1));
        }
    }

    private View inflateView(ViewGroup parent, int layout) {
        // Inflating through DataBindingUtil keeps a binding attached to the root, which bind later
        // fetches with getBinding.
        return DataBindingUtil.inflate(inflater, layout, parent, false).getRoot();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // The first and last rows have no model, so they are never bound.
        if (holder.getItemViewType() != R.layout.item_explore_header_view
                && holder.getItemViewType() != R.layout.item_explore_footer_view) {
            holder.bind(getCategory(position));
        }
    }

    public ArrayList<ExploreCategoryViewModel> getCategories() {
        return categories;
    }

    /**
     * A null list leaves the adapter empty, yet getItemCount still reports the two end rows.
     */
    public void setCategories(List<ExploreCategoryViewModel> categoryViewModels) {
        categories.clear();

        if (categoryViewModels != null) {
            categories.addAll(categoryViewModels);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 categories the count is 5: position 0 is the header, 4 is the footer and 1 to 3
        // use the models' types; with none the count is 2 and getCategory is never reached.
        if (position == 0) {
            return R.layout.item_explore_header_view;
        } else if (position == getItemCount() - 1) {
            return R.layout.item_explore_footer_view;
        } else {
            return getCategory(position).getViewType();
        }
    }

    public ExploreCategoryViewModel getCategory(int position) {
        // Returns null for position 0 or an empty list, otherwise the model at position minus one;
        // the footer position is not a valid argument.
        if (categories.isEmpty() || position <= 0) {
            return null;
        }

        return categories.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // Two extra rows: one before the categories and one after.
        return categories.size() + 2;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CategoryViewHolderClickListener listener;

        public CategoryViewHolder(View itemView, CategoryViewHolderClickListener listener) {
            super(itemView);
            // Only rows given a listener become clickable, so header, footer and type 1 titles
            // ignore taps.
            if (listener != null ) {
                itemView.setOnClickListener(this);
            }
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Passes the adapter position; the adapter turns it into a category index.
                listener.onCategoryViewClicked(getAdapterPosition());
            }
        }

        public void bind(ExploreCategoryViewModel categoryViewModel) {
            // A null model, as getCategory gives for position 0, leaves the row unbound.
            if (categoryViewModel != null) {
                // 5 is the generated binding variable id of the model
                DataBindingUtil.getBinding(itemView).setVariable(5, categoryViewModel);
            }
        }

        public interface CategoryViewHolderClickListener {
            void onCategoryViewClicked(int viewHolderIndex);
        }
    }

    public interface CategoryClickListener {
        void onCategoryClicked(ExploreCategoryViewModel viewModel);
    }
}
