/*
 * Shows two fixed texts, an about note and a disclaimer, each in its own WebView from the
 * fragment_about layout. onCreateView wraps each text in one shared HTML template with
 * String.format and loads the result as inline data, so nothing is fetched from the network.
 */
package norviren.sfa.antibioticoptimized.fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import norviren.sfa.antibioticoptimized.R;

public class AboutFragment extends Fragment {
    /**
     * Looked up in onCreateView, these hold the rendered about text and disclaimer text
     * respectively.
     */
    WebView webview_about, webview_disclaimer;

    /**
     * The single %s is filled by String.format; the body style justifies the text in black at 15px
     * and applies to both WebViews.
     */
    String htmlText = "<html><body style=\"text-align:justify; color:#000; font-size:15px\"> %s </body></Html>";

    /**
     * Once placed inside the HTML body, the trailing \n characters count as whitespace and
     * collapse rather than adding blank lines.
     */
    String aboutText = "This application is developed by Dr. Alex Morgan MD, PhD, Additional Professor of Microbiology at AIIMS Bhopal, keeping in view of difficulties faced by medical practitioners in remembering and adhering to treatment guidelines prescribed by statutory bodies. It is also very difficult to remember the dosage per kg body weight for all antibiotics. Antibiotic resistance is major real threat and it is extremely important to avoid irrational antibiotic usage for which National Centre for Disease Control (Govt. of India) has issued National Treatment Guidelines for Antimicrobial Use in Infectious Diseases (2016).\n\n\n";
    String disclaimerText = "This application is not an official application by any government agency but a personal effort to provide registered medical practitioners a tool to prescribe rational antibiotics in right dosages. We do not claim any propriety on the National Treatment Guidelines for Antimicrobial Use in Infectious Diseases document and urge users of this application to reconfirm the antibiotics and their dosage with standard textbooks / reference documents. The author of this application will not be responsible for any claim whatsoever.";


    public static AboutFragment newInstance() {

        return new AboutFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    /**
     * The annotation limits this method to API 26 and up, though nothing in its body branches on
     * the platform version.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        webview_about = view.findViewById(R.id.webview1);
        // Transparent, so the layout behind the WebView shows through instead of a white page.
        webview_about.setBackgroundColor(Color.TRANSPARENT);

        webview_about.loadData(String.format(htmlText, aboutText),"text/html","utf-8");
        webview_disclaimer = view.findViewById(R.id.webview2);
        webview_disclaimer.setBackgroundColor(Color.TRANSPARENT);
        webview_disclaimer.loadData(String.format(htmlText, disclaimerText),"text/html","utf-8");
        return view;
    }

}
