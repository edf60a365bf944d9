/*
 * Feeds the film screen's two-tab pager. Position 0 gets the schedule fragment and position 1 the
 * synopsis fragment, and both receive the same film under the "filme" argument key. The page count
 * is taken from the constructor and not checked against the two positions handled.
 */
package br.com.belverex.cinepolis.view.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.belverex.cinepolis.model.Filme.Filme;
import br.com.belverex.cinepolis.view.view.fragments.ProgramacaoFilmeFragment;
import br.com.belverex.cinepolis.view.view.fragments.SinopseFilmeFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The page count the pager asks for. A value above 2 makes positions past 1 reach the default
     * branch.
     */
    int mNumOfTabs;
    private Filme filme;

    public PagerAdapter(FragmentManager fm, int NumOfTabs, Filme filme) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.filme = filme;
    }

    @Override
    public Fragment getItem(int position) {

        // A new Bundle is built on each call because every fragment keeps its own arguments.
        // FragmentStatePagerAdapter may call getItem again after a page is destroyed.
        Bundle bundle = new Bundle();
        bundle.putSerializable("filme", filme);

        switch (position) {
            case 0:
                ProgramacaoFilmeFragment tab1 = new ProgramacaoFilmeFragment();
                tab1.setArguments(bundle);
                return tab1;

            case 1:
                SinopseFilmeFragment tab2 = new SinopseFilmeFragment();
                tab2.setArguments(bundle);
                return tab2;

            default:
                // Reached for any position other than 0 or 1.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
