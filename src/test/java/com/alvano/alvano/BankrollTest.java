/*
 * Checks the bankroll screen against bets kept in the default Realm. store seeds the bets and the
 * bankroll fragment is opened on a main activity. bars and balance then read back the chart's data
 * sets and the balance text. New bets go in through the add screen's fields with add, and bets
 * reads the stored rows back to check what was saved.
 */
package com.alvano.alvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import io.realm.Realm;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BankrollTest extends AppTest {

    @Test
    public void bankrollDrawsTheBetsShowsTheBalanceAddsAndDeletes() throws Exception {
        // Bet 0 is won, stake 10 at odds 2.5, so its gain bar is 10 × 2.5 = 25 at index 0; bet 1
        // is lost, so its loss bar is minus its stake, -4 at index 1.
        store(10, 2.5f, true, 4, 3, false);
        MainActivity main = main();
        open(main, new BankrollFragment());
        assertEquals("[Gain 0:25.0, Pertes 1:-4.0]", bars(main));
        // The balance is the win's return less every stake: 25 - 10 - 4 = 11.
        assertEquals("Votre gain s'éléve à 11.0€", balance(main));
        tap(main, R.id.deleteBankroll);
        assertTrue(bets().isEmpty());
        // Deleting removes the bets but keeps both data sets, with no entries, and a zero balance
        // uses the loss wording.
        assertEquals("[Gain, Pertes]", bars(main));
        assertEquals("Votre perte s'éléve à 0.0€", balance(main));
        tap(main, R.id.addBankroll);
        assertTrue(shown(main) instanceof AddBankrollFragment);
    }

    /** A loss first: the win's bar keeps its bet's index, and its stake is taken off the balance. */
    @Test
    public void winsDrawOddsTimesStakeAtTheirIndexAndTheBalanceCountsNetProfit() throws Exception {
        store(8, 2, false, 10, 1.5f, true);
        MainActivity main = main();
        open(main, new BankrollFragment());
        assertEquals("[Gain 1:15.0, Pertes 0:-8.0]", bars(main));
        // The balance is 15 - 10 - 8 = -3, so it uses the loss wording.
        assertEquals("Votre perte s'éléve à -3.0€", balance(main));
    }

    @Test
    public void addABetStoresStakeOddsAndOutcomeReadingCommasAsDots() throws Exception {
        MainActivity main = main();
        open(main, new BankrollFragment());
        // Clears the bets so the store holds only what this test adds.
        tap(main, R.id.deleteBankroll);
        tap(main, R.id.addBankroll);
        // Commas are read as decimal points, so "12,5" is stored as 12.5 and "1,8" as 1.8; the no
        // button stores the bet as lost.
        add(main, "12,5", "1,8", R.id.noID);
        assertEquals("Bankroll ajouté", toast());
        // An empty odds field only shows the toast; the final check proves no bet was stored for
        // it.
        add(main, "3", "", R.id.yesID);
        assertEquals("Veuillez remplir tous les champs", toast());
        add(main, "3", "2", R.id.yesID);
        List<String> stored = new ArrayList<>();
        for (BankRoll b : bets()) stored.add(b.getMise() + "x" + b.getGain() + " " + b.getWin());
        assertEquals("[12.5x1.8 false, 3.0x2.0 true]", stored.toString());
    }

    static List<BankRoll> bets() {
        return Realm.getDefaultInstance().where(BankRoll.class).findAll();
    }

    /** Empties the store, then stores bets given as stake, odds, won. */
    static void store(Object... bets) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        r.delete(BankRoll.class);
        // Takes the arguments three at a time, so their count must be a multiple of three; stake
        // and odds may be any Number, but the third must be a Boolean or the cast throws.
        for (int i = 0; i < bets.length; i += 3) {
            BankRoll b = r.createObject(BankRoll.class);
            b.setMise(((Number) bets[i]).floatValue());
            b.setGain(((Number) bets[i + 1]).floatValue());
            b.setWin((Boolean) bets[i + 2]);
        }
        r.commitTransaction();
    }

    static void add(MainActivity main, String stake, String odds, int outcome) throws InterruptedException {
        ((EditText) main.findViewById(R.id.miseDepart)).setText(stake);
        ((EditText) main.findViewById(R.id.gainPotentiel)).setText(odds);
        ((RadioGroup) main.findViewById(R.id.radioButtonGroup)).check(outcome);
        tap(main, R.id.valideBankroll);
    }

    static String bars(MainActivity main) {
        List<String> sets = new ArrayList<>();
        for (IBarDataSet set : ((BarChart) main.findViewById(R.id.chart)).getData().getDataSets()) {
            StringBuilder s = new StringBuilder(set.getLabel());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Each entry follows the set's label as its x index, a colon and its value.
                s.append(' ').append(e.getXIndex()).append(':').append(e.getVal());
            }
            sets.add(s.toString());
        }
        return sets.toString();
    }

    static String balance(MainActivity main) {
        return ((TextView) main.findViewById(R.id.balanceBankroll)).getText().toString();
    }
}
