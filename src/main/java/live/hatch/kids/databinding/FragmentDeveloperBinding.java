/*
 * Typed view holder for the fragment_developer layout, exposing its action button, its two text
 * views and its list as final fields. Every static factory ends in one of two ViewDataBinding
 * entry points. The bind paths fetch the default DataBindingComponent and pass the existing root
 * to ViewDataBinding.bind. The inflate paths pass the layout id to inflateInternal. The casts
 * assume the binding generated for fragment_developer is this class or a subclass of it.
 */
package live.hatch.kids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import live.hatch.kids.R;
import live.hatch.kids.widget.RoundIconButton;

public abstract class FragmentDeveloperBinding
		extends ViewDataBinding {

	public final RoundIconButton actionButton;
	public final AppCompatTextView titleText;
	public final AppCompatTextView subtitleText;

	public final RecyclerView recyclerView;

	public FragmentDeveloperBinding(Object bindingComponent, View root, int localFieldCount,
			RoundIconButton actionButton, AppCompatTextView titleText, AppCompatTextView subtitleText,
			RecyclerView recyclerView) {
		// localFieldCount tells the base class how many observable slots the concrete subclass
		// will register.
		super(bindingComponent, root, localFieldCount);
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.recyclerView = recyclerView;
	}

	/**
	 * Binds an already inflated fragment_developer view, passing the default binding component.
	 */
	public static FragmentDeveloperBinding bind(View root) {
		androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
		return bindWithComponent(root, defaultComponent);
	}

	@Deprecated
	public static FragmentDeveloperBinding bindWithComponent(View root, Object bindingComponent) {
		// The root must have been inflated from fragment_developer, since the cast to this type
		// depends on the layout id passed here.
		return (FragmentDeveloperBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.fragment_developer);
	}

	public static FragmentDeveloperBinding inflate(LayoutInflater layoutInflater) {
		androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
		return inflateWithComponent(layoutInflater, defaultComponent);
	}

	public static FragmentDeveloperBinding inflateInto(LayoutInflater layoutInflater, ViewGroup viewGroup,
			boolean attachToParent) {
		androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
		// With attachToParent true the root is added to viewGroup at once; with false, viewGroup
		// only supplies layout params and attaching is left to the caller.
		return inflateIntoWithComponent(layoutInflater, viewGroup, attachToParent, defaultComponent);
	}

	@Deprecated
	public static FragmentDeveloperBinding inflateIntoWithComponent(LayoutInflater layoutInflater,
			ViewGroup viewGroup,
			boolean attachToParent, Object bindingComponent) {
		return (FragmentDeveloperBinding) ViewDataBinding.inflateInternal(layoutInflater,
				R.layout.fragment_developer, viewGroup, attachToParent, bindingComponent);
	}

	@Deprecated
	public static FragmentDeveloperBinding inflateWithComponent(LayoutInflater layoutInflater,
			Object bindingComponent) {
		// With a null parent and no attach, the root element's layout params are not applied, so
		// use inflateInto when a container is known.
		return (FragmentDeveloperBinding) ViewDataBinding.inflateInternal(layoutInflater,
				R.layout.fragment_developer, null, false, bindingComponent);
	}

}
