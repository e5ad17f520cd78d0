/*
 * Lets the user translate typed text and send or copy the result. createView sets the source
 * language to automatic detection and the target to the configured language, then lays out a
 * language/Translate row, an input box, a target-language tag, an output box and a copy button.
 * Pressing Translate builds a query URL from both language codes and the input text. An AsyncTask
 * fetches that URL off the main thread, joins the translated segments from the JSON reply, and
 * writes the text into the output box on the main thread. The send item in the action bar posts
 * the output text to the chat whose id arrived in the fragment arguments.
 */
package org.telegram.Others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import messenger.plus.com.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.telegram.Others.LanguageHelper.LanguageList;
import org.telegram.Others.LanguageHelper.LanguagePicker;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;

public class TranslatorActivity extends BaseFragment  {
    private EditTextBoldCursor inputField;
    private EditTextBoldCursor outputField;
    /**
     * Both entries are set in createView, so translate must not run before the view exists.
     */
    private LanguageEntry sourceLang;
    private LanguageEntry targetLang;

    /**
     * Read from the "dialog_id" argument; the send action posts the message to this chat, and it
     * stays 0 when no arguments were given.
     */
    private long dialogId;

    private int chatId, userId, encId;

    private void returnToMain(){
        // The host activity must be a LaunchActivity, otherwise this cast throws.
        LaunchActivity activity = (LaunchActivity) getParentActivity();
        activity.rebuildAllFragments(true);
    }


    @SuppressLint("StaticFieldLeak")
    private void translate(String text){
        // Percent-encodes the input so it can sit in the q query parameter.
        String encText = Uri.encode(text, "utf-8");
        // The host comes from the "translate.host" system property, with a public translation
        // endpoint as the default. sl and tl carry the source and target codes, with "auto" as the
        // source so the service detects it.
        String urlStr = System.getProperty("translate.host", "https://translate.googleapis.com") + "/translate_a/single?client=gtx&sl=" +  sourceLang.code + "&tl=" + targetLang.code + "&dt=t&q=" + encText;
        Log.i("BREX",urlStr);
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

            private String fetch(String _url) throws IOException, JSONException {
                URL url = new URL(_url);
                // Sends a browser-style User-Agent header. The response is read line by line and
                // joined without line breaks, and the connection is closed in finally even when
                // reading fails.
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                String inputLine;
                StringBuffer response = new StringBuffer();

                try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"))) {
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                } finally {
                    con.disconnect();
                }

                return parse(response.toString());
            }

            // Expects a JSON array whose first element is an array of segments, each segment
            // holding its translated chunk first. For example [[["Hola ","Hello
            // "],["mundo","world"]]] yields "Hola mundo".
            private String parse(String _result) throws JSONException {
                StringBuilder result = new StringBuilder();
                JSONArray root = new JSONArray(_result);
                JSONArray segments = (JSONArray) root.get(0);
                int count = segments.length();
                for (int j = 0; j < count; j++) {
                    JSONArray segment = segments.getJSONArray(j);
                    result.append(segment.get(0).toString());
                }
                return result.toString();
            }

            @Override
            protected String doInBackground(String... params) {
                // Any network or JSON failure is logged and turned into an empty string, which
                // onPostExecute ignores.
                try {
                    return fetch(params[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                // A null or empty result leaves the output box unchanged, so a failed request
                // still shows the "Translating" hint.
                if(result==null)
                    return;
                if(result.isEmpty())
                    return;
                Log.i("BREX--",result);
                outputField.setText(result);
            }
        };
        // Runs fetch on a background thread; onPostExecute then updates outputField on the main
        // thread.
        task.execute(urlStr);
    }

    private ShapeDrawable createRoundedBackground() {
        // Define the radii for each corner
        float[] radii = {10, 10, 10, 10, 10, 10, 10, 10};

        // Create a RoundRectShape with the defined radii
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);

        // Create a ShapeDrawable with the RoundRectShape
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        // Set color to the ShapeDrawable
        shapeDrawable.getPaint().setColor(Theme.getColor("actionBarActionModeDefaultSelector"));

        return shapeDrawable;
    }

    /**
     * Sets the hint first, so the box shows progress until a translation replaces the text.
     */
    private void onTranslateClick(View view){
        outputField.setHint(LocaleController.getString("Translating",R.string.Translating));
        translate(inputField.getText().toString());

    }

    private void showLanguagePicker(Context context, View view) {
        // Once a language is chosen, the callback runs returnToMain, which asks the LaunchActivity
        // to rebuild its fragments.
        LanguagePicker.show(context, (LaunchActivity) getParentActivity(), () -> {
            returnToMain();
        });

    }

    private void onCopyClick(View view) {
        // Copies the current output text, whether it came from a translation or was edited by
        // hand.
        AndroidUtilities.addToClipboard(outputField.getEditableText());
        Toast.makeText(getParentActivity(), LocaleController.getString("TextCopied", R.string.TextCopied), Toast.LENGTH_SHORT).show(); // Show Toast notification after copying
    }

    public class LanguageEntry{
        public String name;
        public String code;
    }

    public TranslatorActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // Reads the chat identifiers from the arguments; each one stays 0 when the arguments are
        // null or lack its key.
        Bundle args = arguments;
        if (args != null) {
            dialogId = args.getLong("dialog_id", 0);
            chatId = args.getInt("chat_id", 0);
            userId = args.getInt("user_id", 0);
            encId = args.getInt("enc_id", 0);
        }
        return true;
    }
    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("Translator",R.string.Translator));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(final int id) {
                // Id -1 is the back button. Id 0 is the send item added below, which posts the
                // output text to dialogId and closes the fragment.
                if (id == -1) {
                    finishFragment();
                } else if (id == 0) {
                    getMessagesController().getUser(userId);
                    getMessagesController().getEncryptedChat(encId);
                    getMessagesController().getChat(chatId);
                    getSendMessagesHelper().sendMessage(outputField.getText().toString(), dialogId, null, null, null, false, null, null, null, true, 0);
                    finishFragment();
                }
            }
        });
        sourceLang = new LanguageEntry();
        sourceLang.code = "auto";
        sourceLang.name = LocaleController.getString("DetectLanguage", R.string.DetectLanguage);

        targetLang = new LanguageEntry();
        // The target language comes from ConfigPrefs when the view is built, so a new choice in
        // the picker only appears after the fragments are rebuilt.
        targetLang.code = ConfigPrefs.mtTranslateLang;
        targetLang.name = LanguageList.getInstance().getLanguageName(ConfigPrefs.mtTranslateLang);



        ShapeDrawable rectShapeDrawable = new ShapeDrawable(new RectShape());
        rectShapeDrawable.getPaint().setColor(Theme.getColor("actionBarDefaultSelector"));
        rectShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        rectShapeDrawable.getPaint().setStrokeWidth(5);

        // Registers the send icon under id 0, the id the click handler above treats as send.
        actionBar.createMenu().addItem(0, R.drawable.ic_send);

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        // Button
        FrameLayout horizontalView = new FrameLayout(context);
        TextView inputTextLangTextView = new TextView(context);
        inputTextLangTextView.setTextColor(Theme.getColor("windowBackgroundWhiteBlueHeader"));
        inputTextLangTextView.setText(sourceLang.name);
        inputTextLangTextView.setTypeface(Typeface.DEFAULT_BOLD);
        inputTextLangTextView.setTextSize(18);

        TextView translateButton = new TextView(context);
        translateButton.setText(LocaleController.getString("Translate", R.string.Translate));
        translateButton.setTypeface(Typeface.DEFAULT_BOLD);
        translateButton.setTextSize(18);
        translateButton.setTextColor(Color.WHITE);
        // A rounded button background in two shades of blue, with a 4 dp corner radius.
        translateButton.setBackgroundDrawable(Theme.s0(AndroidUtilities.dp(4), 0xFF50A8EB, 0xFF439BDE));
        translateButton.setPadding(
                AndroidUtilities.dp(14),
                AndroidUtilities.dp(10),
                AndroidUtilities.dp(14),
                AndroidUtilities.dp(10)
        );

        translateButton.setOnClickListener((view) -> onTranslateClick(view));

        horizontalView.addView(
                inputTextLangTextView, LayoutHelper.createFrame(
                        LayoutHelper.WRAP_CONTENT,
                        LayoutHelper.WRAP_CONTENT,
                        Gravity.LEFT)
        );
        horizontalView.addView(
                translateButton, LayoutHelper.createFrame(
                        LayoutHelper.WRAP_CONTENT,
                        LayoutHelper.WRAP_CONTENT,
                        Gravity.RIGHT)
        );


        // The views are stacked by fixed top margins: the language row at 16 (48 high), input at
        // 80 (100 high, ending at 180), target tag at 195, output at 260 (ending at 360) and the
        // copy button at 370.
        frameLayout.addView(horizontalView, LayoutHelper.createFrame(
                LayoutHelper.MATCH_PARENT,
                48,
                Gravity.LEFT | Gravity.TOP,
                16, 16, 16, 16)
        );


        inputField = new EditTextBoldCursor(context);
        inputField.setHint(LocaleController.getString("EnterMessage", R.string.EnterMessage));
        inputField.setPadding(16,16,16,16);
        inputField.setTextSize(20);


        inputField.setBackground(createRoundedBackground());


        inputField.setTypeface(Typeface.DEFAULT_BOLD);
        inputField.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));

        frameLayout.addView(inputField,  LayoutHelper.createFrame(
                LayoutHelper.MATCH_PARENT,
                100,
                Gravity.LEFT | Gravity.TOP,
                16, 80, 16, 16)
        );


        TextView outLangTextView = new TextView(context);
        outLangTextView.setTextColor(Color.WHITE);
        outLangTextView.setText(targetLang.name);
        outLangTextView.setTypeface(Typeface.DEFAULT_BOLD);
        outLangTextView.setTextSize(18);
        outLangTextView.setBackgroundDrawable(Theme.s0(AndroidUtilities.dp(4), 0xFF50A8EB, 0xFF439BDE));
        outLangTextView.setPadding(
                AndroidUtilities.dp(14),
                AndroidUtilities.dp(10),
                AndroidUtilities.dp(14),
                AndroidUtilities.dp(10)
        );

        frameLayout.addView(outLangTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, 48, Gravity.TOP | Gravity.LEFT, 16, 195, 16, 16));

        // Tapping the target-language tag opens the language picker rather than changing the
        // language in place.
        outLangTextView.setOnClickListener((view) -> showLanguagePicker(context,view));


        outputField = new EditTextBoldCursor(context);
        outputField.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        // The output box stays editable, so the user can change the translation before sending or
        // copying it.
        outputField.setEnabled(true);
        outputField.setHint(LocaleController.getString("Translation", R.string.Translation));
        outputField.setPadding(16,16,16,16);
        outputField.setTextSize(20);


        outputField.setBackground(createRoundedBackground());


        outputField.setTypeface(Typeface.DEFAULT_BOLD);

        frameLayout.addView(outputField,  LayoutHelper.createFrame(
                LayoutHelper.MATCH_PARENT,
                100,
                Gravity.LEFT | Gravity.TOP,
                16, 260, 16, 16)
        );

        ImageView copyButton = new ImageView(context);



        copyButton.setPadding(
                AndroidUtilities.dp(4),
                AndroidUtilities.dp(4),
                AndroidUtilities.dp(4),
                AndroidUtilities.dp(4)
        );

        copyButton.setBackgroundDrawable(Theme.createSimpleSelectorCircleDrawable(AndroidUtilities.dp(4), 0xFF50A8EB, 0xFF439BDE));
        copyButton.setScaleType(ImageView.ScaleType.CENTER);
        copyButton.setImageResource(R.drawable.ic_ab_copy);
        copyButton.setColorFilter(Color.WHITE);

        // Anchored to the top right, 36 from the right edge, just below the output box.
        frameLayout.addView(copyButton, LayoutHelper.createFrame(70, 70, Gravity.TOP | Gravity.RIGHT, 0, 370, 36, 16));

        copyButton.setOnClickListener((view) -> onCopyClick(view));

        return fragmentView;
    }
}
