/*
 * Shows every stored bet as a bar chart with a running balance, plus buttons to add a bet or erase
 * them all. setupChart reads all BankRoll objects from Realm, builds a green set for won bets and
 * a red set for lost ones, sums the profit and redraws. It runs when the view is created and again
 * after a delete. The add button replaces this screen in the content frame with
 * AddBankrollFragment.
 */
package com.alvano.alvano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

public class BankrollFragment extends Fragment {

    BarChart chart;
    Button addPari;
    Button deletePari;
    TextView balance;

    public BankrollFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static BankrollFragment newInstance(String param1, String param2) {
        BankrollFragment fragment = new BankrollFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bankroll, container, false);
        chart = (BarChart) rootView.findViewById(R.id.chart);
        addPari = (Button) rootView.findViewById(R.id.addBankroll);
        deletePari = (Button) rootView.findViewById(R.id.deleteBankroll);
        balance = (TextView) rootView.findViewById(R.id.balanceBankroll);

        addPari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new AddBankrollFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
            }
        });
        deletePari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Removes every BankRoll in one transaction; the rebuilt chart then has empty sets
                // and a balance of 0.
                realm.delete(BankRoll.class);
                realm.commitTransaction();
                realm.close();
                setupChart();
            }
        });


        setupChart();

        return rootView;
    }

    public void setupChart() {

        Realm realm = Realm.getDefaultInstance();
        RealmResults<BankRoll> bankRolls = realm.where(BankRoll.class).findAll();
        int count = bankRolls.size();
        ArrayList<BarEntry> entriesGood = new ArrayList<>();
        ArrayList<BarEntry> entriesBad = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        // Each bet becomes one bar at its index in the results: a win's height is its full return,
        // gain × mise, so stake 10 at odds 2.5 gives 25, while a loss goes below the axis at minus
        // its stake, e.g. -10.
        for (BankRoll b: bankRolls) {
            if(b.getWin()){
                entriesGood.add(new BarEntry(b.getGain()*b.getMise(), bankRolls.indexOf(b)));
                // One empty label per bet keeps the label list as long as the x positions, so
                // every bar has a slot and no text appears under it.
                labels.add("");
            }

            else{
                entriesBad.add(new BarEntry(-b.getMise(), bankRolls.indexOf(b)));
                labels.add("");
            }

        }


        BarDataSet gainSet = new BarDataSet(entriesGood, "Gain");
        // Passing the context makes the chart resolve these ids as color resources rather than use
        // them as raw color values.
        gainSet.setColors(new int[]{R.color.colorGreenMenu}, getContext());
        BarDataSet lossSet = new BarDataSet(entriesBad, "Pertes");
        lossSet.setColors(new int[]{R.color.colorRedMenu}, getContext());

        Float profitTotal = 0f;

        for(BankRoll b: bankRolls){
            if(b.getWin()) {
                // Profit is not the bar height: a win adds return minus stake, so 10 at 2.5 adds
                // 15, and a loss subtracts its stake, so that win plus a lost 10 totals 5.
                profitTotal += b.getGain() * b.getMise()-b.getMise();
                Log.d(TAG, "setupChart: "+"Mise "+b.getMise());
                Log.d(TAG, "setupChart: "+"Gain "+b.getGain());
                Log.d(TAG, "setupChart: "+"CA "+b.getGain()*b.getMise());
                Log.d(TAG, "setupChart: "+"Benef "+((b.getGain()*b.getMise())-b.getMise()));
                Log.d(TAG, "setupChart: "+"BALANCE PLUS"+profitTotal);
            }
            else{
                profitTotal = profitTotal - b.getMise();
                Log.d(TAG, "setupChart: "+b.getMise());
                Log.d(TAG, "setupChart: "+"BALANCE MOINS"+profitTotal);
            }
        }

       // A balance of exactly 0, as with no bets, gets the loss wording, and a loss prints with
       // its sign, e.g. "-10.0€".
       if(profitTotal > 0){
           balance.setText("Votre gain s'éléve à "+profitTotal+"€");
       }else{
           balance.setText("Votre perte s'éléve à "+profitTotal+"€");
       }

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(gainSet);
        dataSets.add(lossSet);

        BarData data = new BarData(labels, dataSets );

        chart.setData(data);
        chart.invalidate();
        // The Realm instance closes only after the loops, since they read managed objects that
        // stop working once it is closed.
        realm.close();
    }
}
