/*
 * Binds a ContactGroup and its DAO into a Function1 whose invoke performs one write, chosen by the
 * kind given at construction; invoke's argument is not used.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.ContactGroup;

import kotlin.jvm.functions.Function1;

public final class ContactGroupDAOAction implements Function1 {
    public final int kind;
    public final ContactGroup group;
    public final ContactGroupDAO_Impl dao;

    public ContactGroupDAOAction(ContactGroupDAO_Impl contactGroupDAO_Impl, ContactGroup contactGroup, int i) {
        this.kind = i;
        this.dao = contactGroupDAO_Impl;
        this.group = contactGroup;
    }

    @Override
    public final Object invoke(Object obj) {
        // The numbering differs from CommandDAOAction: here 0 updates, 1 deletes and any other
        // value inserts and returns the insert result, while update and delete return null. A
        // caller must pick the kind for this class rather than reuse another action's code.
        switch (this.kind) {
            case 0:
                ContactGroup contactGroup = this.group;
                ContactGroupDAO_Impl contactGroupDAO_Impl = this.dao;
                contactGroupDAO_Impl.update(contactGroup);
                return null;
            case 1:
                ContactGroup contactGroup2 = this.group;
                ContactGroupDAO_Impl contactGroupDAO_Impl2 = this.dao;
                contactGroupDAO_Impl2.delete(contactGroup2);
                return null;
            default:
                ContactGroup contactGroup3 = this.group;
                ContactGroupDAO_Impl contactGroupDAO_Impl3 = this.dao;
                return contactGroupDAO_Impl3.insert(contactGroup3);
        }
    }
}
