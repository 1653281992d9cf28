/*
 * Checks LocalDatabase record queries: queryAllRecord lists the newest timestamp first,
 * queryAllRecordById maps each column, updates change only the given id, and a deleted id reads
 * back as an empty record.
 */
package com.sylevia.scanner.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.util.db.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    @Test
    public void recordQueries() {
        LocalDatabase db = Rows.db();
        long now = System.currentTimeMillis();
        long newer = Rows.add(200, "newer", now + 1, "SRC", "TRANS", "A");
        // Only five values are given here, so this record gets no sixth value.
        long older = Rows.add(107, "older", now, "OLD", "");
        List<RecordBean> all = db.queryAllRecord();
        // The record one millisecond newer comes first.
        assertEquals(newer, all.get(0).id);
        assertEquals(older, all.get(1).id);

        RecordBean bean = db.queryAllRecordById(newer);
        assertEquals("newer", bean.name);
        assertEquals(200, bean.type);
        assertEquals(now + 1, (long) bean.timestamp);
        assertEquals("SRC", bean.src_content);
        assertEquals("TRANS", bean.trans_content);
        // Rows.add does not set content, so it reads back as null.
        assertNull(bean.content);

        db.updateRecordName("renamed", newer);
        db.updateRecordContent("NEW SRC", newer);
        db.updateRecordpath("/x.png", newer);
        db.updateMp3Size("renamed", 42);
        bean = db.queryAllRecordById(newer);
        assertEquals("renamed", bean.name);
        assertEquals("NEW SRC", bean.src_content);
        assertEquals("/x.png", bean.path);
        // The updates addressed to newer leave older's source text unchanged.
        assertEquals("OLD", db.queryAllRecordById(older).src_content);

        db.deleteRecord(newer);
        // Querying a deleted id returns a bean with id 0, not null.
        assertEquals(0, db.queryAllRecordById(newer).id);
        assertEquals(older, db.queryAllRecord().get(0).id);
    }
}
