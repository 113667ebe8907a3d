/*
 * Switches the contacts content container between a department tree, a selected-items list and a
 * search view by hiding the current BaseFragment and adding or revealing the target. Each show
 * method reuses the fragment found under its TAG or creates a new one, then passes it to one of
 * two private transaction builders. Only the selected and search views get a back-stack entry, so
 * Back pops them and returns to whatever was shown beneath. Every switch first dismisses the soft
 * keyboard. The activity reference is held until destroy() clears it, and every other method
 * dereferences it.
 */
package com.welrozo.im.module.contacts.departchoose;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.sdlt.city.R;

import com.simba.base.BaseFragment;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.module.contacts.departchoose.fragment.ChooseDepartFragment;
import com.welrozo.im.module.contacts.departchoose.fragment.SearchDeptFragment;
import com.welrozo.im.module.contacts.departchoose.fragment.SelectedDeptFragment;

import java.util.List;

public class ChooseDepartFragmentHelper {
    /**
     * Host whose fragment manager, focus and input service every method uses; set to null by
     * destroy().
     */
    private FragmentActivity activity;


    public ChooseDepartFragmentHelper(FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * The tree view is shown without a back-stack entry, so it acts as the base layer that the
     * other two views sit on.
     */
    public void showOrganizationFragment(int iEnterId, String deptId) {
        ChooseDepartFragment fragment = null;
        if (activity.getSupportFragmentManager().findFragmentByTag(ChooseDepartFragment.TAG) != null) {
            fragment = (ChooseDepartFragment) activity.getSupportFragmentManager().findFragmentByTag(ChooseDepartFragment.TAG);
        }
        if (fragment == null) {
            fragment = new ChooseDepartFragment();
        }
        // Set before the transaction, so a reused instance is repointed to the new enterprise and
        // department as well as a new one.
        fragment.setEnterIdDeptId(iEnterId, deptId);
        addFragment(fragment);
    }


    public void showSelectedJobContactFragment() {
        SelectedDeptFragment fragment = null;
        if (activity.getSupportFragmentManager().findFragmentByTag(SelectedDeptFragment.TAG) != null) {
            fragment = (SelectedDeptFragment) activity.getSupportFragmentManager().findFragmentByTag(SelectedDeptFragment.TAG);
        }
        if (fragment == null) {
            fragment = new SelectedDeptFragment();
        }
        // This tag names the back-stack entry; the fragment itself is added under its simple class
        // name.
        addFragmentToBackStack(fragment, SelectedDeptFragment.TAG);
    }


    public void showSearch() {
        SearchDeptFragment fragment = null;
        if (activity.getSupportFragmentManager().findFragmentByTag(SearchDeptFragment.TAG) != null) {
            fragment = (SearchDeptFragment) activity.getSupportFragmentManager().findFragmentByTag(SearchDeptFragment.TAG);
        }
        if (fragment == null) {
            fragment = new SearchDeptFragment();
        }
        addFragmentToBackStack(fragment, SearchDeptFragment.TAG);
    }

    /**
     * Hides the current fragment and adds or reveals the target in one transaction recorded under
     * backTag, so popping that entry undoes both the hide and the show.
     */
    private void addFragmentToBackStack(BaseFragment fragment, String backTag) {
        hintKeyBoard();
        // An already visible target is left alone, so repeated taps don't push duplicate
        // back-stack entries.
        if (fragment.isVisible()) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            // New fragments are tagged with their simple class name in fl_contacts_content.
            transaction.add(R.id.fl_contacts_content, fragment, fragment.getClass().getSimpleName()).show(fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.addToBackStack(backTag);
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // though such a change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as addFragmentToBackStack but with no back-stack entry, so Back does not undo
     * this switch.
     */
    private void addFragment(BaseFragment fragment) {
        hintKeyBoard();
        if (fragment.isVisible()) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_contacts_content, fragment, fragment.getClass().getSimpleName()).show(fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏软键盘
     */
    void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view has a
        // window token; HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    void onBackPress() {
    }


    /**
     * 横竖屏切换
     */
    public void onConfigurationChanged() {
        // Detaches and re-attaches each visible fragment, all in one transaction, so each rebuilds
        // its view in the same container and keeps its tag.
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            // Hidden fragments are skipped and keep their old views until shown again.
            if (fragment.isVisible()) {
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Scans from the end of the manager's list and returns the last BaseFragment that is not
     * hidden, skipping other fragment types. Returns null when the list is empty or holds none.
     */
    Fragment getCurrentFragment() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Fragment currentFragment = null;
        if (!SDTextUtil.isEmptyList(fragments)) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (fragments.get(i) instanceof BaseFragment && !fragments.get(i).isHidden()) {
                    currentFragment = fragments.get(i);
                    break;
                }
            }
        }
        return currentFragment;
    }

    /**
     * Call this last: afterwards every other method would dereference a null activity.
     */
    public void destroy() {
        activity = null;
    }
}
