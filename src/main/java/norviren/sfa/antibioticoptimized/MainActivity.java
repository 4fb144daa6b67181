/*
 * Hosts one fragment at a time in the container view: a fresh start puts the Therapy list there,
 * and each button click replaces whatever is shown with Therapy, Dose or About.
 */
package norviren.sfa.antibioticoptimized;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import norviren.sfa.antibioticoptimized.fragments.AboutFragment;
import norviren.sfa.antibioticoptimized.fragments.DoseFragment;
import norviren.sfa.antibioticoptimized.fragments.TherapyFragment;

/**
 * The launcher: shows the Therapy list first, and its three buttons open Therapy, Dose and About.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null state means the activity was recreated and the fragment manager restores the
        // earlier fragment itself, so adding Therapy again would replace it.
        if (savedInstanceState == null) {
            show(TherapyFragment.newInstance());
        }
    }

    /**
     * Called by the buttons of activity_main.
     */
    public void open(View view) {
        if (view.getId() == R.id.therapy) {
            show(TherapyFragment.newInstance());
        } else if (view.getId() == R.id.dose) {
            show(DoseFragment.newInstance());
        } else {
            show(AboutFragment.newInstance());
        }
    }

    private void show(Fragment fragment) {
        // The commit runs later on the main thread. The tests idle the main looper after a click
        // for that reason. Nothing goes on the back stack, so Back does not return to the previous
        // screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
