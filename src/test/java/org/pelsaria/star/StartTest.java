/*
 * Starts the app from its launcher through StarTest.startApp and checks which screen each start
 * reaches and what it stores. A fresh start agrees, passes the guide and lands on the visitor
 * home, which then fills from the server; a start with the agreement and first-run flag already
 * stored skips both; a refusal leaves the welcome screen finishing with nothing agreed.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaydenxiao.common.commonutils.SPUtils;

import org.junit.Test;
import org.pelsaria.star.helper.AppPrivacyAgreementHelper;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.WelcomeActivity;
import org.robolectric.annotation.Config;

/** The start: privacy agreement, permissions, first-run guide, then the visitor home with the server's data. */
@Config(qualifiers = "w360dp-h2000dp")
public class StartTest extends StarTest {

    @Test
    public void firstStartGoesThroughAgreementAndGuideToVisitorHome() throws Exception {
        Activity home = startApp(true);
        assertTrue(home instanceof IndexActivity);
        assertTrue(AppPrivacyAgreementHelper.isAgreed(app()));
        // isFirst is read with true as its default, so the check fails unless the start stored
        // false.
        assertFalse((Boolean) SPUtils.get(app(), "isFirst", true));
        waitUntil(() -> texts(home).contains("六一儿童节亲子运动会圆满举行"));
        System.out.println(texts(home));
        assertTrue(texts(home).contains("集团介绍"));
    }

    @Test
    public void secondStartGoesStraightToVisitorHome() throws Exception {
        // The same preference file and key that signIn writes, so the agreement counts as given.
        app().getSharedPreferences("privacy_agreement", 0).edit().putBoolean("agreed", true).commit();
        SPUtils.put(app(), "isFirst", false);
        assertTrue(startApp(true) instanceof IndexActivity);
    }

    @Test
    public void refusingTheAgreementFinishesTheApp() throws Exception {
        // With false, startApp returns the welcome screen as soon as the dialog is refused.
        Activity welcome = startApp(false);
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(welcome.isFinishing());
        assertFalse(AppPrivacyAgreementHelper.isAgreed(app()));
    }
}
