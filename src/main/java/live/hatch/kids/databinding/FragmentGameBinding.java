/*
 * Inflates or binds the fragment_game layout and exposes its eight views, among them a draggable
 * view, a progress bar and a keyboard-listening input field. It also exposes two variables: a
 * LiveData title and a nullable Boolean busy flag. The public inflate and bind overloads read
 * DataBindingUtil's default component and forward it to the deprecated overloads, which call
 * ViewDataBinding with the fragment_game layout id. Each variable is set through an abstract
 * setter that a concrete subclass implements, and the getters return the stored fields.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import live.hatch.kids.R;
import live.hatch.kids.util.KeyboardListeningEditText;
import live.hatch.kids.widget.DraggableView;
import live.hatch.kids.widget.RoundIconButton;

public abstract class FragmentGameBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final RoundIconButton backButton;

  @NonNull
  public final DraggableView dragView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final KeyboardListeningEditText inputField;

  /**
   * title is held as LiveData rather than a String, so its value can change after it is set;
   * ViewDataBinding observes LiveData only once a lifecycle owner has been set on the binding.
   */
  public LiveData<String> title;

  /**
   * busy is a boxed Boolean, so null is a third state distinct from true and false, and getBusy
   * returns it exactly as stored.
   */
  public Boolean busy;

  /**
   * The views arrive in the order the subclass found them and are kept in final fields;
   * _localFieldCount tells ViewDataBinding how many observed-field slots to allocate.
   */
  public FragmentGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView label, RoundIconButton backButton, DraggableView dragView,
      FrameLayout container, View divider, ImageView logo, ProgressBar progressBar,
      KeyboardListeningEditText inputField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.backButton = backButton;
    this.dragView = dragView;
    this.container = container;
    this.divider = divider;
    this.logo = logo;
    this.progressBar = progressBar;
    this.inputField = inputField;
  }

  public abstract void setTitle(@Nullable LiveData<String> title);

  @Nullable
  public LiveData<String> getTitle() {
    return title;
  }

  public abstract void setBusy(@Nullable Boolean busy);

  @Nullable
  public Boolean getBusy() {
    return busy;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read and passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, defaultComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the view stays detached; with
    // true, the inflated view is added to root.
    return ViewDataBinding.<FragmentGameBinding>inflateInternal(inflater, R.layout.fragment_game, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is read and passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, defaultComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view is neither attached nor given container layout parameters,
    // so the caller is responsible for placing it.
    return ViewDataBinding.<FragmentGameBinding>inflateInternal(inflater, R.layout.fragment_game, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGameBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view rather than inflating one; the view must come from fragment_game for
    // the cast to match.
    return (FragmentGameBinding)ViewDataBinding.bind(component, view, R.layout.fragment_game);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View view) {
    // The default component is read and passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, defaultComponent);
  }
}
