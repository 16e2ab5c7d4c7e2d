/*
 * Hydraulic cylinder calculator screen: five input boxes (piston diameter, rod diameter, stroke,
 * pressure, outflow) feed calculate_cylinder_result, which derives areas, volumes, forces, stroke
 * times, velocities, plug-in outflows and the area ratio and writes them to thirteen output boxes.
 * Recalculating and saving happen each time an input box loses focus, so a value typed into the
 * focused box is only applied once focus moves. Inputs are kept as strings in MainActivity's
 * static shared preferences, which must be open before restore_cylinder_result runs. The unit
 * system comes from the static MainActivity.Unit_Selected, which sets both the labels and the
 * formula set.
 */
package com.telvetra.cylsponsored;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Cylinder_Activity extends Activity {

    Button mBtnBack,mBtnReset;
    /**
     * Input boxes in the order piston diameter, rod diameter, stroke, pressure, outflow; their raw
     * text is what gets saved and restored, not the parsed numbers.
     */
    EditText fpd_txt,frd_txt,fstroke_txt,fpresure_txt,fof_txt=null;

    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cylinder);

        // Application context used to build the intents that return to MainActivity.
        context= getApplicationContext();

        TextView txt_header_title=(TextView) findViewById(R.id.txt_header_title);
        txt_header_title.setText("Cylinder");

        // Keeps the soft keyboard hidden when the screen opens, even if an input box takes the
        // initial focus.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Button click event/ Back button
        mBtnBack =(Button) findViewById(R.id.mBtnBack);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cleared before returning so the new MainActivity skips the sponsor request;
                // MainActivity.onDestroy sets it back to true.
                AppConfiguration.myState=false;
                Intent main_intent=new Intent(context, MainActivity.class);
                startActivity(main_intent);
                finish();
            }
        });

        // Button click event/ Reset button
        mBtnReset =(Button) findViewById(R.id.mBtnReset);
        mBtnReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing goes through reset_cylinder_result so the outputs are blanked and the
                // empty inputs are saved as well.
                reset_cylinder_result();
            }
        });

        // All edittext field
        fpd_txt=(EditText) findViewById(R.id.cylinder_edit_val1);
        frd_txt=(EditText) findViewById(R.id.cylinder_edit_val2);
        fstroke_txt=(EditText) findViewById(R.id.cylinder_edit_val3);
        fpresure_txt=(EditText) findViewById(R.id.cylinder_edit_val4);
        fof_txt=(EditText) findViewById(R.id.cylinder_edit_val5);

        // Android may recreate this screen after killing the process, before MainActivity opens the preferences
        MainActivity.openPrefs(this);

        // Restore previous stored values
        restore_cylinder_result();

        //change units according to user selection
        // use same strings to display output
        System.out.println("Selected Unit is:- "+MainActivity.Unit_Selected);
        // Unit_Selected is set by the main screen's buttons: 1 relabels every unit box for
        // imperial, anything else keeps the layout's labels except the area label, which goes
        // through Html.fromHtml to get the superscript 2.
        if(MainActivity.Unit_Selected==1) {
            TextView out_unit1,out_unit2;
            TextView txtt;

            txtt=(TextView) findViewById(R.id.mTxtViewIn1);
            txtt.setText("in");
            txtt=(TextView) findViewById(R.id.mTxtViewIn2);
            txtt.setText("in");
            txtt=(TextView) findViewById(R.id.mTxtViewMM);
            txtt.setText("in");
            txtt=(TextView) findViewById(R.id.mTxtViewBar);
            txtt.setText("psi");
            txtt=(TextView) findViewById(R.id.mTxtViewLpm);
            txtt.setText("gpm");
            out_unit1=(TextView) findViewById(R.id.mTxtViewCm2);
            out_unit1.setText(Html.fromHtml("in" + "<sup><small>2</small></sup>"));
            out_unit2=(TextView) findViewById(R.id.mTxtViewL);
            out_unit2.setText(Html.fromHtml("in" + "<sup><small>3</small></sup>"));
            txtt=(TextView) findViewById(R.id.mTxtViewKn);
            txtt.setText("lbs");
            txtt=(TextView) findViewById(R.id.mTxtViewSec);
            txtt.setText("sec");
            txtt=(TextView) findViewById(R.id.mTxtViewMS);
            txtt.setText("in/s");
            txtt=(TextView) findViewById(R.id.mTxtViewLpm1);
            txtt.setText("gpm");
        }
        else {
            TextView out_unit1;
            out_unit1 = (TextView) findViewById(R.id.mTxtViewCm2);
            out_unit1.setText(Html.fromHtml("cm" + "<sup><small>2</small></sup>"));
        }

        // Set Calculate Result for all

        setCalculateAction(fpd_txt);
        setCalculateAction(frd_txt);
        setCalculateAction(fstroke_txt);
        setCalculateAction(fpresure_txt);
        setCalculateAction(fof_txt);
    }

    /**
     * Recalculation is tied to focus loss rather than to each keystroke, so a half-typed value
     * such as a lone minus sign is not computed while it is being entered.
     */
    private void setCalculateAction(EditText edit_result_action) {
        edit_result_action.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only on losing focus; gaining focus would recalculate unchanged values.
                if (!hasFocus) {
                    calculate_cylinder_result();
                    remember_cylinder_result();
                }
            }
        });
    }

    // a field that holds no number, such as a lone decimal point, counts as zero like an empty one
    private Double parse_input(EditText edit_txt) {
        // Double.parseDouble trims surrounding whitespace and accepts a sign or an exponent, so
        // text like -3 or 1e2 goes through as a number.
        try {
            return Double.parseDouble(edit_txt.getText().toString());
        } catch (NumberFormatException e) {
            return 0.00;
        }
    }

    /**
     * Reads all inputs, computes every result from scratch and rewrites all thirteen output boxes;
     * it keeps no state between calls, so calling it twice gives the same screen. A metric example
     * with piston 100, rod 50, stroke 500, pressure 200 and outflow 60 gives area1 78.525, area2
     * 58.89375, force1 157.05, volume1 3.92625, time1 3.92625 and ratio 1.333 after rounding.
     */
    public void calculate_cylinder_result(){

        //Piston Diameter mm/in
        Double fpd=0.00;

        //Rod Diameter mm/in
        Double frd=0.00;

        //Stroke Length mm/in
        Double fstroke=0.00;

        //Pressure Bar/psi
        Double fpresure=0.00;

        //Outflow L/min/gpm
        Double fof=0.00;

        //Cross-Sectional Area of Piston Side(cm2)
        Double fa1=0.00;

        //Cross-Sectional Area of Rod Side(cm2)
        Double fa2=0.00;

        //volume of piston side(cm3)
        Double fv1=0.00;

        //Volume of Rod Side(cm3)
        Double fv2=0.00;

        //Cylinder EXtend Force kN/lbs
        Double ff1=0.00;

        //Cylinder Retract Force kN/lbs
        Double ff2=0.00;

        //Stroke Time Piston Side (s)
        Double ft1=0.00;

        //Stroke Time Rod Side(s)
        Double ft2=0.00;

        //Velocity of Piston Side(m/s / in/s)
        Double fve1=0.00;

        //Velocity of Rod Side(m/s / in/s)
        Double fve2=0.00;

        //Plug-In Rod Outflow(lpm))
        Double fof1=0.00;

        //Plug-In Piston Outflow(lpm)
        Double fof2=0.00;

        //Plug-In Surface Ratio
        Double fratio=0.00;

        // Get all edittext value for all

        if(!fpd_txt.getText().toString().equals(""))
        {
            // Each input is parsed again on every call; an empty box keeps its default of 0.00,
            // which the guards below treat as not given.
            fpd=parse_input(fpd_txt);
        }

        if(!frd_txt.getText().toString().equals(""))
        {
            frd=parse_input(frd_txt);
        }

        if(!fstroke_txt.getText().toString().equals(""))
        {
            fstroke=parse_input(fstroke_txt);
        }

        if(!fpresure_txt.getText().toString().equals(""))
        {
            fpresure=parse_input(fpresure_txt);
        }

        if(!fof_txt.getText().toString().equals(""))
        {
            fof=parse_input(fof_txt);
        }

        // Calculate here all field value

        if(MainActivity.Unit_Selected==1)
        {
            // formula used to calculate for imperial units
            if(fpd>0.00) {
                // Area from diameter with 3.141 as pi: a 4 in piston gives 3.141*16/4 = 12.564.
                fa1 = 3.141 * fpd * fpd / 4;
            }
            // Each guard multiplies the values a step needs, so any zero input leaves that result
            // at 0 and its box blank. Because fa1 is never negative, this one also needs a
            // positive rod diameter. The rod area is subtracted from the piston area, so a rod as
            // wide as the piston gives fa2 = 0, and with positive inputs a wider rod gives a
            // negative fa2 that leaves the rod-side outputs blank.
            if(fa1*frd>0.00) {
                fa2 = fa1 - 3.141 * frd * frd / 4;
            }
            if(fa1*fpresure>0.00) {
                ff1 = fa1 * fpresure;
            }
            if(fa2*fpresure>0.00) {
                ff2 = fa2 * fpresure;
            }
            if(fa1*fstroke>0.00) {
                fv1 = fa1 * fstroke;
            }
            if(fa2*fstroke>0.00) {
                fv2 = fa2 * fstroke;
            }
            if(fv1*fof>0.00) {
                // Time is volume over flow rate, scaled by 60 and divided by 231: the 4 in piston
                // with stroke 10 and outflow 10 gives fv1 = 125.64 and ft1 = 12.564*60/231 ≈ 3.263
                // s.
                ft1 = (fv1 / fof) * 60 / 231;
            }
            if(fv2*fof>0.00) {
                ft2 = (fv2 / fof) * 60 / 231;
            }
            if(fstroke*ft1>0.00) {
                // Velocity is stroke over the time just computed, so it stays 0 whenever the time
                // step was skipped; the example above gives 10/3.263 ≈ 3.064 in/s.
                fve1 = fstroke / ft1;
            }
            if(fstroke*ft2>0.00) {
                fve2 = fstroke / ft2;
            }
            // Plug-in outflows scale the input flow by the area ratio in each direction; fof2 and
            // fratio divide by fa2, and this guard's requirement that fa2 be nonzero is what keeps
            // those divisions finite.
            if(fa1*fa2*fof>0.00) {
                fof1 = (fa2 / fa1) * fof;
            }
            if(fa1*fa2*fof>0.00) {
                fof2 = (fa1 / fa2) * fof;
            }
            if(fa1*fa2>0.00) {
                fratio = (fa1 / fa2);
            }
        }
        else
        {
            // formula used to calculate for metric units
            if(fpd>0.00) {
                // Diameters are taken in mm here: 100 mm gives 3.141*10000/4 = 7852.5 mm², and
                // dividing by 100 gives 78.525 cm².
                fa1 = ((3.141 * fpd * fpd / 4)) / 100; // to convert a1 in cm2 from mm2
            }
            if(fa1*frd>0.00) {
                fa2 = fa1 - (3.141 * frd * frd / 4) / 100; // to convert a2 in cm2 from mm2
            }
            if(fa1*fpresure>0.00) {
                // With the 78.525 area and pressure 200, the force is 78.525*200/100 = 157.05.
                ff1 = (fa1 * fpresure) / 100;
            }
            if(fa2*fpresure>0.00) {
                ff2 = (fa2 * fpresure) / 100;
            }
            if(fa1*fstroke>0.00) {
                // Stroke is divided by 10000 before multiplying: stroke 500 gives 78.525*0.05 =
                // 3.92625.
                fv1 = fa1 * (fstroke / 10000);
            }
            if(fa2*fstroke>0.00) {
                fv2 = fa2 * (fstroke / 10000);
            }
            if(fv1*fof>0.00) {
                // The metric time has no 231 divisor: with outflow 60, 3.92625/60*60 = 3.92625 s.
                ft1 = (fv1 / fof) * 60;
            }
            if(fv2*fof>0.00) {
                ft2 = (fv2 / fof) * 60;
            }
            if(fstroke*ft1>0.00) {
                // For the example, 500/3.92625 ≈ 127.35, and dividing by 1000 gives about 0.127.
                fve1 = fstroke / ft1 / 1000; // to convert mm/s to m/s
            }
            if(fstroke*ft2>0.00) {
                fve2 = fstroke / ft2 / 1000; // to convert mm/s to m/s
            }
            if(fa1*fa2*fof>0.00) {
                // With rod 50, fa2 = 78.525 - 19.63125 = 58.89375, so fof1 = 0.75*60 = 45, fof2 =
                // 60/0.75 = 80 and fratio ≈ 1.3333, shown as 1.333.
                fof1 = (fa2 / fa1) * fof;
            }
            if(fa1*fa2*fof>0.00) {
                fof2 = (fa1 / fa2) * fof;
            }
            if(fa1*fa2>0.00) {
                fratio = (fa1 / fa2);
            }
        }

        // Show all calculated value into respected Box

        EditText stra1 = (EditText) findViewById(R.id.mEdttxtArea1);
        EditText stra2 = (EditText) findViewById(R.id.mEdttxtArea2);
        EditText strv1 = (EditText) findViewById(R.id.mEdttxtVolume1);
        EditText strv2 = (EditText) findViewById(R.id.mEdttxtVolume2);
        EditText strf1 = (EditText) findViewById(R.id.mEdttxtForce1);
        EditText strf2 = (EditText) findViewById(R.id.mEdttxtForce2);
        EditText strt1 = (EditText) findViewById(R.id.mEdttxtTime1);
        EditText strt2 = (EditText) findViewById(R.id.mEdttxtTime2);
        EditText strve1 = (EditText) findViewById(R.id.mEdttxtVelocity1);
        EditText strve2 = (EditText) findViewById(R.id.mEdttxtVelocity2);
        EditText strof1 = (EditText) findViewById(R.id.mEdttxtOutflow1);
        EditText strof2 = (EditText) findViewById(R.id.mEdttxtOutflow2);
        EditText strratio = (EditText) findViewById(R.id.mEdttxtRatio1);

        // A result of zero or less is shown as an empty box rather than 0; positive results are
        // rounded to four significant digits by MainActivity.sigFigs, so 3.92625 shows as 3.926.
        if(fa1>0.00) {
            stra1.setText("" + MainActivity.sigFigs(fa1));
        }
        else
        {
            stra1.setText("");
        }
        if(fa2>0.00) {
            stra2.setText("" + MainActivity.sigFigs(fa2));
        }
        else
        {
            stra2.setText("");
        }
        if(fv1>0.00) {
            strv1.setText("" + MainActivity.sigFigs(fv1));
        }
        else
        {
            strv1.setText("");
        }
        if(fv2>0.00) {
            strv2.setText("" + MainActivity.sigFigs(fv2));
        }
        else
        {
            strv2.setText("");
        }
        if(ft1>0.00) {
            strt1.setText("" + MainActivity.sigFigs(ft1));
        }
        else
        {
            strt1.setText("");
        }
        if(ft2>0.00) {
            strt2.setText("" + MainActivity.sigFigs(ft2));
        }
        else
        {
            strt2.setText("");
        }
        if(fve1>0.00) {
            strve1.setText("" + MainActivity.sigFigs(fve1));
        }
        else
        {
            strve1.setText("");
        }
        if(fve2>0.00) {
            strve2.setText("" + MainActivity.sigFigs(fve2));
        }
        else
        {
            strve2.setText("");
        }
        if(ff1>0.00) {
            strf1.setText("" + MainActivity.sigFigs(ff1));
        }
        else
        {
            strf1.setText("");
        }
        if(ff2>0.00) {
            strf2.setText("" + MainActivity.sigFigs(ff2));
        }
        else
        {
            strf2.setText("");
        }
        if(fof1>0.00) {
            strof1.setText("" + MainActivity.sigFigs(fof1));
        }
        else
        {
            strof1.setText("");
        }
        if(fof2>0.00) {
            strof2.setText("" + MainActivity.sigFigs(fof2));
        }
        else
        {
            strof2.setText("");
        }
        if(fratio>0.00) {
            strratio.setText("" + MainActivity.sigFigs(fratio));
        }
        else
        {
            strratio.setText("");
        }
    }


    /**
     * Clears the five inputs, recalculates so every output box is blanked, then saves the empty
     * strings so a later restore_cylinder_result also starts empty. setText does not move focus
     * and so does not fire the focus listeners, which is why both calls are made explicitly.
     */
    public void reset_cylinder_result(){

        // reset all the edittext value

        fpd_txt.setText("");
        frd_txt.setText("");
        fstroke_txt.setText("");
        fpresure_txt.setText("");
        fof_txt.setText("");
        calculate_cylinder_result();
        remember_cylinder_result();

    }

    /**
     * Writes the five input texts under fixed cylinder_ keys through the static editor shared with
     * MainActivity; the editor must not be null, which the openPrefs call in onCreate ensures.
     */
    public void remember_cylinder_result(){

        // set in preference here

        MainActivity.prefsEditor.putString("cylinder_fpd_txt",fpd_txt.getText().toString());
        MainActivity.prefsEditor.putString("cylinder_frd_txt",frd_txt.getText().toString());
        MainActivity.prefsEditor.putString("cylinder_fstroke_txt",fstroke_txt.getText().toString());
        MainActivity.prefsEditor.putString("cylinder_fpresure_txt",fpresure_txt.getText().toString());
        MainActivity.prefsEditor.putString("cylinder_fof_txt",fof_txt.getText().toString());
        // commit writes synchronously on the calling thread and returns once the values are
        // stored.
        MainActivity.prefsEditor.commit();
    }

    /**
     * Loads the saved input texts, with empty as the default for a key never written, and
     * recalculates so the outputs match. The calculation reads Unit_Selected, so the restored
     * numbers are interpreted in the currently selected units.
     */
    public void restore_cylinder_result(){

        // restore from preference here

        fpd_txt.setText(MainActivity.myPrefs.getString("cylinder_fpd_txt", ""));
        frd_txt.setText(MainActivity.myPrefs.getString("cylinder_frd_txt", ""));
        fstroke_txt.setText(MainActivity.myPrefs.getString("cylinder_fstroke_txt", ""));
        fpresure_txt.setText(MainActivity.myPrefs.getString("cylinder_fpresure_txt", ""));
        fof_txt.setText(MainActivity.myPrefs.getString("cylinder_fof_txt", ""));
        calculate_cylinder_result();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; MainActivity is then started explicitly with
        // myState cleared, which is the same path the Back button takes.
        super.onBackPressed();

        AppConfiguration.myState=false;
        Intent main_intent=new Intent(context, MainActivity.class);
        startActivity(main_intent);
        finish();
    }

}
