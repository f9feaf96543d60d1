/*
 * Models one group for the expandable list library. The title and child records go to the group
 * base class, while the from and to records shown in the group's header are kept in separate
 * fields.
 */
package com.example.speaktotranslate.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class RecordItemModel extends ExpandableGroup<Record> {

    private Record mFromRecord;
    private Record mToRecord;

    public RecordItemModel(String title, Record _fromRecord, Record _toRecord, List<Record> items) {
        super(title, items);
        mFromRecord = _fromRecord;
        mToRecord = _toRecord;
    }

    public Record getFromRecord() {
        return mFromRecord;
    }

    public void setFromRecord(Record fromRecord) {
        this.mFromRecord = fromRecord;
    }

    public Record getToRecord() {
        return mToRecord;
    }

    public void setToRecord(Record toRecord){ this.mToRecord = toRecord; }
}
