/*
 * Shows the explore categories in a vertical RecyclerView and hands a tapped category to the
 * parent fragment, or to the activity when there is no parent. Categories come from
 * ExploreCategoryListProvider; after recreation the saved list and first visible position are used
 * instead of a freshly built list. scrollToLandingPage finds the row whose title matches a landing
 * page path and scrolls there; it runs once from onActivityCreated with the argument model and may
 * be called again by the parent.
 */
package net.telvanor.news.explore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.ExploreNavBinding;

import app.ui.LoaderFragment;
import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

import net.telvanor.news.api.model.LandingPageModel;

public class ExploreNavFragment extends LoaderFragment implements Refreshable {

    public static final String TAG = ExploreNavFragment.class.getSimpleName();

    private static final String EXTRA_MODEL = "extra_model";
    /**
     * Keys for the category list and first visible row kept in saved state.
     */
    private static final String SAVED_CATEGORY_NAV_ITEMS = "CategoryNavItems";
    private static final String SAVED_FIRST_VISIBLE_POSITION = "HorizontalScroll";

    public static ExploreNavFragment newInstance(LandingPageModel model) {
        final ExploreNavFragment fragment = new ExploreNavFragment();
        if (model != null) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_MODEL, model);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public interface ExploreNavFragmentCallback {
        void onCategorySelected(ExploreCategoryViewModel category);
    }

    private ExploreNavBinding binding;
    private ExploreCategoryAdapter adapter;
    private ExploreNavFragmentCallback callback;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Object listener = context;

        // A parent fragment takes priority over the activity as the callback.
        final Fragment parent = getParentFragment();
        if (parent != null) {
            listener = parent;
        }

        try {
            callback = (ExploreNavFragmentCallback) listener;
        } catch (ClassCastException e) {
            // Fails at attach time, naming the class that lacks the interface.
            throw new ClassCastException(listener.getClass().getSimpleName() + " must implement ExploreNavFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the saved list makes the provider return it instead of rebuilding from the
        // property.
        final ArrayList<ExploreCategoryViewModel> navItems = savedInstanceState != null ? savedInstanceState.getParcelableArrayList(SAVED_CATEGORY_NAV_ITEMS) : null;
        final ExploreCategoryListProvider provider = new ExploreCategoryListProvider(getContext(), navItems);

        // Created in onCreate, so the adapter and its list outlive a recreated view.
        adapter = new ExploreCategoryAdapter(getContext(), this::dispatchCategorySelected);
        adapter.setCategories(provider.getCategories());
    }

    private void dispatchCategorySelected(ExploreCategoryViewModel category) {
        if (callback != null) {
            callback.onCategorySelected(category);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExploreNavBinding.inflate(inflater, container, false);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // Only a recreated fragment restores its scroll; a new one scrolls from onActivityCreated.
        if (savedInstanceState != null) {
            // The int saved under SAVED_FIRST_VISIBLE_POSITION is handed back to the new layout
            // manager.
            layoutManager.scrollToPosition(savedInstanceState.getInt(SAVED_FIRST_VISIBLE_POSITION));
        }
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scrolling to the argument model happens only on first creation, so a restored position
        // is not overridden.
        if (savedInstanceState == null && getArguments() != null) {
            scrollToLandingPage((LandingPageModel) getArguments().getParcelable(EXTRA_MODEL));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The first visible row and the full list are saved so onCreate and onCreateView can
        // restore both.
        int firstVisibleItem = ((LinearLayoutManager)binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        outState.putParcelableArrayList(SAVED_CATEGORY_NAV_ITEMS, adapter.getCategories());
        outState.putInt(SAVED_FIRST_VISIBLE_POSITION, firstVisibleItem);
    }
    void scrollToLandingPage(LandingPageModel model){
        if(binding == null || binding.recyclerView == null){
            return;
        }

        // findCategoryPosition already returns an adapter position, header row included.
        int categoryPostion = findCategoryPosition(model);

        if(null != binding.recyclerView.getLayoutManager()) {
            binding.recyclerView.scrollToPosition(categoryPostion);
        }
    }

    private int findCategoryPosition(LandingPageModel model){
        if(model == null || adapter.getCategories() == null){
            return 0;
        }

        List<ExploreCategoryViewModel> items = adapter.getCategories();
        // The path loses its slashes and is lowercased, then compared with lowercased titles:
        // "/Sports/" becomes "sports", matches a title "Sports" at index 2 and gives position 3;
        // no match gives 0, the top row.
        String modelPath = model.getPath().replaceAll("/","").toLowerCase();
        for(int i = 0; i < items.size(); i++){
            if(TextUtils.equals(modelPath, items.get(i).getTitle().toLowerCase())){
                return i + 1;
            }
        }

        return 0;
    }

    @Override
    public void refresh() {
        if (binding == null || binding.recyclerView == null) {
            return;
        }
        // Refreshing means returning smoothly to the top of the list.
        binding.recyclerView.smoothScrollToPosition(0);
    }
}
