package ru.taltavia.faktura.multibank;

import android.view.View;
import org.junit.Test;

public class NotifShotTest extends AppTest {
    @Test
    public void shots() throws Exception {
        click(activity.findViewById(R.id.notification));
        screenshot("notif_list");
        System.out.println("LIST:\n" + screenText());
        NotificationsTestHelper.clickText(this, "Ответ на запрос");
        screenshot("notif_doc112");
        System.out.println("DOC112:\n" + screenText());
        activity.onBackPressed(); waitIdle();
        System.out.println("BACK:\n" + screenText());
        screenshot("notif_back");
        NotificationsTestHelper.clickText(this, "Кредитная карта");
        screenshot("notif_offer");
        System.out.println("OFFER:\n" + screenText());
    }
}
