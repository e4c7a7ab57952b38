/*
 * Checks the privacy-policy round trip from Login under Robolectric. The first test finds the
 * single clickable span in Login's privacy label and clicks it. It then builds PrivacyPolicy from
 * the Intent Login started, checks the page its web view loaded, and presses the toolbar's
 * navigation button to return to Login. The second test stores Arabic as the language before Login
 * starts and checks that the span then covers the Arabic words. The screens change the default
 * locale, so setUp saves it and tearDown puts it back.
 */
package com.drarevel.edfa3lywallet.Activities.Authorization;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job A3: the privacy policy, opened from the span on Login, and back. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    private Context context;
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        // Called for its effect; this class never uses the returned state.
        TestSupport.server();
        context = RuntimeEnvironment.getApplication();
        locale = Locale.getDefault();
    }

    /** The screens set the default locale from the stored language; later tests get theirs back. */
    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void readsThePolicyAndGoesBack() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ClickableSpan span = privacySpan(login, "privacy policy");
        span.onClick(login.privacyLabel);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), next.getComponent().getClassName());

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, next).setup().get();
        assertEquals("https://policy.example/privacy/", shadowOf(policy.privacyWebView).getLastLoadedUrl());
        navigationButton(policy.privacyToolbar).performClick();
        assertEquals(Login.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theArabicSpanCoversTheArabicWords() {
        // commit() writes synchronously, so the language is stored before Login is built.
        context.getSharedPreferences("lang", Context.MODE_PRIVATE).edit().putString("key_lang", "ar").commit();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The returned span is not used; the helper's assertions are the test, requiring exactly
        // one span that covers these words.
        privacySpan(login, "سياسة الخصوصية");
    }

    /** The one clickable span of Login's privacy label, checked to cover these words. */
    private static ClickableSpan privacySpan(Login login, String words) {
        // The label's text must be a Spanned, or the cast throws and the test fails.
        Spanned text = (Spanned) login.privacyLabel.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(words, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        return spans[0];
    }

    /**
     * Takes the first ImageButton child as the toolbar's navigation button; if there is none, the
     * AssertionError fails the test.
     */
    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
