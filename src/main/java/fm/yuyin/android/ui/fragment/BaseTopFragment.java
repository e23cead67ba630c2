/*
 * Keeps a back stack for a top-level page, with the page itself as the root entry. showFragment
 * and pushFragment replace the container given by the fragment's getPosition() and push that
 * fragment. popFragment removes the top entry and shows the new top with back animations, or
 * finishes MainActivity when only the root was left. backToReturnFragment pops down to the
 * fragment set by setReturnFragment. Every transaction goes through the shared
 * MainActivity.fragmentManager.
 */
package fm.yuyin.android.ui.fragment;

import android.support.v4.app.FragmentTransaction;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;

import java.util.Stack;

public class BaseTopFragment extends BaseFragment
{
	Stack fragmentStack = new Stack();
	BaseFragment returnFragment;

	public BaseTopFragment()
	{
		fragmentStack.clear();
		// The page itself is the bottom entry, and popping it is what ends the activity in
		// popFragment.
		fragmentStack.push(this);
	}

	public final void setReturnFragment(BaseFragment f)
	{
		returnFragment = f;
	}

	public final void showFragment(BaseFragment fragment, boolean withAminate)
	{
		FragmentTransaction t = MainActivity.fragmentManager.beginTransaction();

		fragment.loaded = withAminate;

		if (withAminate)
			t.setCustomAnimations(R.anim.enter_in, R.anim.enter_out);
		t.replace(fragment.getPosition(), fragment);
		// commitAllowingStateLoss lets the change go through even after the activity has saved its
		// state, at the cost that it may be lost when that state is restored.
		t.commitAllowingStateLoss();

		fragmentStack.push(fragment);
	}

	public final void pushFragment(BaseFragment f)
	{
		showFragment(f, true);
	}

	public boolean popFragment()
	{
		if (fragmentStack.empty())
			return false;

		BaseFragment topFragment = (BaseFragment) fragmentStack.peek();
		if ((topFragment != null) && (topFragment instanceof BackInterceptor))
		{
			// A BackInterceptor fragment may take the back press itself, and then it stays on the stack.
			if (((BackInterceptor) topFragment).exitSearchMode())
				return true;

			fragmentStack.pop();
		}
		else
		{
			fragmentStack.pop();
		}

		// Example: with [this, A], popping A leaves [this] and shows this page. With [this],
		// popping empties the stack, so the root is put back, the activity is closed and false is
		// returned.
		if (fragmentStack.empty())
		{
			fragmentStack.push(topFragment);

			MainActivity main = (MainActivity) getHostActivity();
			main.finish();

			return false;
		}
		BaseFragment _f = (BaseFragment) fragmentStack.peek();

		FragmentTransaction t = MainActivity.fragmentManager.beginTransaction();
		t.setCustomAnimations(R.anim.back_in, R.anim.back_out);
		t.replace(_f.getPosition(), _f);
		t.commitAllowingStateLoss();
		return true;
	}

	public final void resetStack()
	{
		fragmentStack.clear();
		// The stack holds only this page again; the page leaves the screen, and comes back at its
		// root when it is shown next.
		fragmentStack.push(this);

		FragmentTransaction t = MainActivity.fragmentManager.beginTransaction();
		t.remove(this);
		t.commitAllowingStateLoss();
	}

	public final BaseFragment currentFragment()
	{
		if (fragmentStack.isEmpty())
			return null;
		return (BaseFragment) fragmentStack.peek();
	}

	public final void backToReturnFragment()
	{
		if (fragmentStack.empty()) return;

		// 一直弹出，直到返回目标页面位于栈顶
		while (fragmentStack.peek() != returnFragment) {
			fragmentStack.pop();
		}
		BaseFragment _f = returnFragment;
		FragmentTransaction t = MainActivity.fragmentManager.beginTransaction();
		t.setCustomAnimations(R.anim.enter_in, R.anim.enter_out);
		t.replace(_f.getPosition(), returnFragment);
		t.commitAllowingStateLoss();
	}
}
