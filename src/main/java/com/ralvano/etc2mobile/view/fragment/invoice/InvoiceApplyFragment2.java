/*
 * Shows one of two invoice forms inside a container and lets a radio group switch between them.
 * Both child fragments are added once to the activity's fragment manager, reusing any already
 * registered under their tags. Switching only shows one fragment and hides the other, so each
 * keeps its state while hidden.
 */
package com.ralvano.etc2mobile.view.fragment.invoice;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;

public class InvoiceApplyFragment2 extends BaseFragment implements View.OnClickListener {

	private FrameLayout frameLayout;
	
	private RadioGroup radioGroup;
	private RadioButton deductibleButton;
	private RadioButton nonDeductibleButton;
	
	private InvoiceDeductibleFragment deductibleFragment;
	private InvoiceNonDeductibleFragment nonDeductibleFragment;
	
	private FragmentManager fragmentManager;
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		default:
			
		}
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_invoice_apply_2, null);
		frameLayout = (FrameLayout) view.findViewById(R.id.fl_main);
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_main);
		deductibleButton = (RadioButton) view.findViewById(R.id.rb_deductible);
		nonDeductibleButton = (RadioButton) view.findViewById(R.id.rb_non_deductible);
		
		// The fragments must exist before the listeners are set, because checking a button in
		// initListeners fires the listener, and switchFragment needs fragmentManager and both
		// fragments.
		addFragments();
		
		initListeners();
		
		switchFragment(0);
		
		return view;
	}

	private void initListeners() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId) {
					case R.id.rb_deductible :
						switchFragment(0);
						
					break;
					case R.id.rb_non_deductible :
						switchFragment(1);
						break;
				}
			}
		});
		// Checking the button here fires the listener at once, so the deductible form is shown;
		// the later switchFragment(0) call gives the same result.
		radioGroup.check(R.id.rb_deductible);
	}

	private void addFragments() {
		fragmentManager = getActivity().getSupportFragmentManager();
		// Looking up by tag first means a restored activity reuses the fragments it already holds
		// instead of adding second copies to fl_main.
		deductibleFragment = (InvoiceDeductibleFragment) fragmentManager.findFragmentByTag("invoiceDeductibleFragment");
		nonDeductibleFragment = (InvoiceNonDeductibleFragment) fragmentManager.findFragmentByTag("invoiceNonDeductibleFragment");
		
		FragmentTransaction fragmentTransaction = 
				fragmentManager.beginTransaction();
		if (deductibleFragment == null) {
			deductibleFragment = new InvoiceDeductibleFragment();
			fragmentTransaction.add(R.id.fl_main, deductibleFragment, "invoiceDeductibleFragment");
		}
		if (nonDeductibleFragment == null) {
			nonDeductibleFragment = new InvoiceNonDeductibleFragment();
			fragmentTransaction.add(R.id.fl_main, nonDeductibleFragment, "invoiceNonDeductibleFragment");
		}
		fragmentTransaction.commit();
	}
	
	private void switchFragment(final int checkedId) {
		FragmentTransaction fragmentTransaction = 
				fragmentManager.beginTransaction();
		// Any value other than 0 shows the non-deductible form.
		if(checkedId == 0) {
			fragmentTransaction.show(deductibleFragment).hide(nonDeductibleFragment);
		} else {
			fragmentTransaction.show(nonDeductibleFragment).hide(deductibleFragment);
		}
		// commitAllowingStateLoss does not throw if this runs after the activity state has been
		// saved; the show/hide change may then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
}
