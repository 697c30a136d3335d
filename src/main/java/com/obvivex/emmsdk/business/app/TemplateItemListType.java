/*
 * Captures the generic type List<TemplateItem> so that Gson can build typed template items; the
 * stored manager is never read here.
 */
package com.obvivex.emmsdk.business.app;

import com.google.gson.reflect.TypeToken;
import com.obvivex.emmsdk.base.model.PersonalSettingsModel;

import java.util.List;

class TemplateItemListType extends TypeToken<List<PersonalSettingsModel.TemplateItem>> {
    final private com.obvivex.emmsdk.business.app.GeneralAppManager manager;

    public TemplateItemListType(GeneralAppManager GeneralAppManager) {
        this.manager = GeneralAppManager;
    }

}
