package com.ralvano.etc2mobile.view.ui.pickerview.lib;


import app.util.DensityUtil2;

/**
 * DensityUtil2 under the name the picker views and some lists use.
 */
public class DensityUtil extends DensityUtil2 {
}
