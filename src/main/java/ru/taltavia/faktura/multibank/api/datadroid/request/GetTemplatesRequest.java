/*
 * Requests "getTemplates" and stores the answer as a list of Template under
 * "com.ftc.faktura.extra.TemplateResponse". It also supplies the update broadcast pieces: a
 * TemplateHost registers UpdateReceiver with getUpdateFilter, and each ACTION_UPDATE broadcast
 * then calls requestTemplates to reload.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class GetTemplatesRequest extends Request {
    public static final String ACTION_UPDATE = "ru.taltavia.faktura.multibank.templates.UPDATE";

    public GetTemplatesRequest() {
        super("getTemplates");
    }

    public static IntentFilter getUpdateFilter() {
        return new IntentFilter(ACTION_UPDATE);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.ftc.faktura.extra.TemplateResponse",
                ApiProvider.GSON.fromJson(object, new TypeToken<ArrayList<Template>>() {}.getType()));
        return bundle;
    }

    /**
     * The receiver calls only requestTemplates; list refresh and deletion are left to the host.
     */
    public interface TemplateHost {
        void requestTemplates();

        void notifyTemplateDataSetChanged();

        void deleteTemplate(Template template);
    }

    public static class UpdateReceiver<T extends TemplateHost> extends BroadcastReceiver {
        private final T host;

        public UpdateReceiver(T host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; the host reloads on every matching broadcast.
            host.requestTemplates();
        }
    }
}
