/*
 * Guice module that creates one instance of each default editing adapter, binds it to its own
 * concrete class as an instance binding, and registers that same object in the static
 * PluginAdapterRegistry under its Adapter key. Because the injector and the registry hold one
 * shared object per adapter, a lookup through either path reaches the same state. Registration
 * happens as a side effect of building an injector from this module, since configure calls each
 * bind helper once. Building another injector from it registers a fresh set of instances.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.PluginAdapterRegistry;
import com.google.inject.AbstractModule;

public class AdapterModule extends AbstractModule {

    @Override
    protected void configure() {
        // The helpers do not depend on each other, so this order only decides the order in which
        // the registry receives the adapters.
        bindInsertFileAdapter();
        bindInsertMemberAdapter();
        bindInsertInterfaceAdapter();
        bindInsertMethodAdapter();
        bindInsertInMethodAdapter();
        bindInsertImportAdapter();
        bindFormatCodeAdapter();
        bindInsertAtCursorAdapter();
        bindDeleteElementAdapter();
        bindShowStatusMessageAdapter();

    }

    private void bindDeleteElementAdapter() {
        // The adapter is built with new rather than by Guice. Its @Inject fields, such as the
        // Logger, are filled only because Guice injects members into instances bound with
        // toInstance when the injector is created. The registry receives this same object, so it
        // sees those fields set.
        DefaultDeleteElementAdapter deleteAdapter = new DefaultDeleteElementAdapter();
        bind(DefaultDeleteElementAdapter.class).toInstance(deleteAdapter);
        PluginAdapterRegistry.registerAdapter(Adapter.CLASS_DELETE_ELEMENT, deleteAdapter);
    }

    private void bindInsertAtCursorAdapter() {
        DefaultInsertAtCursorAdapter insertAtCursorAdapter = new DefaultInsertAtCursorAdapter();
        bind(DefaultInsertAtCursorAdapter.class).toInstance(insertAtCursorAdapter);
        PluginAdapterRegistry.registerAdapter(Adapter.CLASS_INSERT_AT_CURSOR, insertAtCursorAdapter);
    }

    private void bindFormatCodeAdapter() {
        DefaultFormatCodeAdapter adapter = new DefaultFormatCodeAdapter();
        bind(DefaultFormatCodeAdapter.class).toInstance(adapter);
        PluginAdapterRegistry.registerAdapter(Adapter.CLASS_FORMAT_CODE, adapter);
    }

    private void bindShowStatusMessageAdapter() {
        DefaultShowStatusMessageAdapter messageAdapter = new DefaultShowStatusMessageAdapter();
        bind(DefaultShowStatusMessageAdapter.class).toInstance(messageAdapter);
        PluginAdapterRegistry.registerAdapter(Adapter.SHOW_STATUS_MESSAGE, messageAdapter);
    }

    private void bindInsertFileAdapter() {
        DefaultInsertFileAdapter insertFileAdapter = new DefaultInsertFileAdapter();
        bind(DefaultInsertFileAdapter.class).toInstance(insertFileAdapter);
        PluginAdapterRegistry.registerAdapter(Adapter.FILE_INSERT, insertFileAdapter);
    }

    private void bindInsertImportAdapter() {
        DefaultInsertImportAdapter insertImportAdapter = new DefaultInsertImportAdapter();
        bind(DefaultInsertImportAdapter.class).toInstance(insertImportAdapter);
        PluginAdapterRegistry.registerAdapter(Adapter.CLASS_INSERT_IMPORT, insertImportAdapter);
    }

    private void bindInsertMemberAdapter() {
        DefaultInsertMemberAdapter adapter = new DefaultInsertMemberAdapter();
        bind(DefaultInsertMemberAdapter.class).toInstance(adapter);
        PluginAdapterRegistry.registerAdapter(Adapter.CLASS_INSERT_MEMBER, adapter);
    }

    private void bindInsertInterfaceAdapter() {
        DefaultInsertInterfaceAdapter adapter = new DefaultInsertInterfaceAdapter();
        bind(DefaultInsertInterfaceAdapter.class).toInstance(adapter);
        PluginAdapterRegistry.registerAdapter(Adapter.CLASS_INSERT_INTERFACE, adapter);
    }

    private void bindInsertMethodAdapter() {
        DefaultInsertMethodAdapter adapter = new DefaultInsertMethodAdapter();
        bind(DefaultInsertMethodAdapter.class).toInstance(adapter);
        PluginAdapterRegistry.registerAdapter(Adapter.CLASS_INSERT_METHOD, adapter);
    }


    private void bindInsertInMethodAdapter() {
        DefaultInsertInMethodAdapter adapter = new DefaultInsertInMethodAdapter();
        bind(DefaultInsertInMethodAdapter.class).toInstance(adapter);
        PluginAdapterRegistry.registerAdapter(Adapter.CLASS_INSERT_IN_METHOD, adapter);
    }
}
