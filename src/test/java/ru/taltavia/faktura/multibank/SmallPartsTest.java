/*
 * Checks small parts with one test each: SuccessFragment's two factory forms and its buttons,
 * EncryptCardPin verified by decrypting with the private half of a fresh RSA key, TemplatesHelper
 * returning null with no main page or no templates, and layout bindings inflated directly with no
 * screen.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.util.Hex;
import com.google.gson.JsonArray;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import bank.BankServer;
import ru.taltavia.faktura.multibank.databinding.FragmentDownloadFinevestBinding;
import ru.taltavia.faktura.multibank.databinding.FragmentEarlyRepaymentFormBinding;
import ru.taltavia.faktura.multibank.databinding.FragmentErrorBinding;
import ru.taltavia.faktura.multibank.databinding.FragmentFinalPhotoForBankBinding;
import ru.taltavia.faktura.multibank.datamanager.TemplatesHelper;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ebs.SuccessFragment;
import ru.taltavia.faktura.multibank.util.EncryptCardPin;

/** Success screen, PIN encryption, the templates helper without templates, the bindings no screen uses. */
public class SmallPartsTest extends AppTest {

    /**
     * The icon is compared by the resource id its drawable was created from, through the
     * Robolectric shadow.
     */
    private void assertSuccessScreen(int icon, String title, String message) {
        ImageView image = activity.findViewById(R.id.successIcon);
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(title, ((TextView) activity.findViewById(R.id.titleSuccessFragment)).getText().toString());
        assertEquals(message, ((TextView) activity.findViewById(R.id.successMessage)).getText().toString());
    }

    @Test
    public void successScreenShowsWhatItIsGivenAndCloseOrDoneGoBack() {
        // The form with an explicit icon shows that icon, and the done button returns to the main
        // page.
        open(SuccessFragment.Companion.newInstance(R.drawable.ic_error, "Заявка принята", "Ответ придёт в уведомлениях"));
        assertSuccessScreen(R.drawable.ic_error, "Заявка принята", "Ответ придёт в уведомлениях");
        click(activity.findViewById(R.id.doneButtonSuccessFragment));
        assertTrue(top() instanceof MainPageFragment);

        // The two-argument form falls back to ic_success and shows an empty message for null.
        open(SuccessFragment.Companion.newInstance("Готово", null));
        assertSuccessScreen(R.drawable.ic_success, "Готово", "");
        click(activity.findViewById(R.id.closeButtonSuccessFragment));
        assertTrue(top() instanceof MainPageFragment);
    }

    @Test
    public void encryptedPinDecryptsToPinBlockOfPinAndToken() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        // The key is passed as uppercase hex of its encoded form.
        String publicKey = Hex.bytesToStringUppercase(keys.getPublic().getEncoded());
        // Each case holds the PIN, the value passed as the second argument, and the plain text
        // expected after decryption.
        String[][] cases = {
                {"1234", "123", "41234fffffffedc"},
                {"1234", "4276123456789012", "41255dcba9876fe"}};
        // PKCS#1 v1.5 padding is randomized, so the test decrypts and compares the plain text
        // instead of the ciphertext.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        for (String[] c : cases) {
            // encrypt returns Base64 text, and decoding it gives the RSA block.
            byte[] encrypted = Base64.decode(EncryptCardPin.Companion.encrypt(publicKey, c[1], c[0]), Base64.DEFAULT);
            assertEquals(c[2], new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void templatesHelperGivesNullWithoutMainPageOrTemplates() {
        // A null activity must give null rather than throw.
        assertNull(TemplatesHelper.filerByOrderTypeFromCache(null, Order.Type.C2C));
        // The server returns no templates, so the cache filled by requestTemplates holds nothing
        // of type C2C.
        BankServer.state().add("getTemplates", new JsonArray());
        FragmentHelper.getMainFragment(activity).requestTemplates();
        waitIdle();
        assertNull(TemplatesHelper.filerByOrderTypeFromCache(activity, Order.Type.C2C));
    }

    @Test
    public void unusedBindingsInflateTheirLayouts() {
        assertTrue(FragmentDownloadFinevestBinding.inflate(activity.getLayoutInflater(), null, false)
                .downloadFinevestFragmentButton.getText().length() > 0);
        // The mode view inflates with two children.
        assertEquals(2, FragmentEarlyRepaymentFormBinding.inflate(activity.getLayoutInflater(), null, false).mode.getChildCount());
        assertTrue(FragmentErrorBinding.inflate(activity.getLayoutInflater(), null, false).getRoot().isEnabled());
        assertTrue(FragmentFinalPhotoForBankBinding.inflate(activity.getLayoutInflater(), null, false).getRoot().isEnabled());
    }
}
