/*
 * Declares the binding contract for the fragment_rooms layout: eleven views supplied by a concrete
 * subclass and two data variables, a LiveData title and a RoomsViewModel, with abstract setters.
 * Static helpers inflate or bind that layout. Component-less helpers fetch DataBindingUtil's
 * default component and forward to their overloads, which cast the ViewDataBinding result to this
 * type.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;

abstract public class RoomsFragmentBinding extends ViewDataBinding {

    // data
    public LiveData<String> title;
    public live.hatch.kids.rooms.RoomsViewModel viewModel;

    // views
    public final live.hatch.kids.widget.RoundIconButton actionButton;
    public final androidx.constraintlayout.widget.Guideline topGuideline;
    public final androidx.constraintlayout.widget.Barrier topBarrier;
    public final android.widget.FrameLayout container;
    public final live.hatch.kids.widget.DiagonalNavigation navigation;
    public final androidx.viewpager2.widget.ViewPager2 pager;
    public final live.hatch.kids.widget.DiagonalClipView clipView;
    public final eightbitlab.com.blurview.BlurView blurView;
    public final android.view.View backgroundView;
    public final androidx.recyclerview.widget.RecyclerView roomsList;
    public final androidx.appcompat.widget.AppCompatTextView titleLabel;

    /**
     * Parameters are matched by position, and their order differs from the field list: container
     * comes last here, after titleLabel. A subclass must pass its views in this sequence, not in
     * declaration order.
     */
    public RoomsFragmentBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , live.hatch.kids.widget.RoundIconButton actionButton
        , androidx.constraintlayout.widget.Guideline topGuideline
        , androidx.constraintlayout.widget.Barrier topBarrier
        , live.hatch.kids.widget.DiagonalNavigation navigation
        , androidx.viewpager2.widget.ViewPager2 pager
        , live.hatch.kids.widget.DiagonalClipView clipView
        , eightbitlab.com.blurview.BlurView blurView
        , android.view.View backgroundView
        , androidx.recyclerview.widget.RecyclerView roomsList
        , androidx.appcompat.widget.AppCompatTextView titleLabel
        , android.widget.FrameLayout container
    ) {
        // _localFieldCount sizes the observer slots a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.topGuideline = topGuideline;
        this.topBarrier = topBarrier;
        this.navigation = navigation;
        this.pager = pager;
        this.clipView = clipView;
        this.blurView = blurView;
        this.backgroundView = backgroundView;
        this.roomsList = roomsList;
        this.titleLabel = titleLabel;
        this.container = container;
    }

    abstract public void setTitle(LiveData<String> title);
    abstract public void setViewModel(live.hatch.kids.rooms.RoomsViewModel viewModel);

    /**
     * Getters only read the public fields. Nothing here writes them, so they stay null until a
     * setter implementation or a caller assigns them.
     */
    public LiveData<String> getTitle() {
        return title;
    }

    public live.hatch.kids.rooms.RoomsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Inflates with no parent and the default binding component.
     */
    public static RoomsFragmentBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithoutParent(inflater, mapper);
    }

    @Deprecated
    public static RoomsFragmentBinding inflateWithoutParent(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToParent false gives a detached root, and container layout
        // params do not apply until the caller attaches it.
        return (RoomsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rooms, null, false, bindingComponent);
    }

    public static RoomsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // mapper is null unless a default component was set through DataBindingUtil.
        return inflateWithComponent(inflater, parent, attachToParent, mapper);
    }

    @Deprecated
    public static RoomsFragmentBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // With attachToParent true, the inflated root is added to parent.
        return (RoomsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rooms, parent, attachToParent, bindingComponent);
    }

    public static RoomsFragmentBinding bind(View view) {
        androidx.databinding.DataBindingComponent mapper = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, mapper);
    }

    @Deprecated
    public static RoomsFragmentBinding bind(View view, Object bindingComponent) {
        // The cast expects a view inflated from fragment_rooms.
        return (RoomsFragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_rooms);
    }
}
