/*
 * Fills radio.memories with new Memory objects keyed by id, 432 in all: 400 numbered, ten each for
 * L, U and I-, and two Pr. It runs as a Runnable and yields after each insert so other threads can
 * proceed. Keys such as "L3", "I-0" and "Pr2" are put with put, so running it again replaces any
 * entry with the same id by a fresh Memory.
 */
package dorvoNix.radio;

import dorvoNix.radio.radioLogicalEntity.Memory;

class ReadMemory implements Runnable{
    /**
     * The map it fills belongs to this radio object and is shared with the code that created the
     * task.
     */
    protected Thf6f7 radio;

    public ReadMemory(Thf6f7 radio){
        this.radio = radio;
    }

    public void run() {
        String memoryId;
        // 400 regular memories, ids zero-padded to three digits:
        for(int i = 0; i < 400; i++){
            memoryId = Thf6f7.completa(3,"0",0,String.valueOf(i));
            radio.memories.put(memoryId, new Memory(memoryId));
            Thread.yield();
        }
        // "L"/"U" scan edges (L0 to L9 and U0 to U9):
        for(int i = 0; i < 10; i++){
            memoryId = "L".concat(String.valueOf(i));
            radio.memories.put(memoryId, new Memory(memoryId));
            Thread.yield();
        }
        for(int i = 0; i < 10; i++){
            memoryId = "U".concat(String.valueOf(i));
            radio.memories.put(memoryId, new Memory(memoryId));
            Thread.yield();
        }
        // "I-" memories (I-0 to I-9):
        for(int i = 0; i < 10; i++){
            memoryId = "I-".concat(String.valueOf(i));
            radio.memories.put(memoryId, new Memory(memoryId));
            Thread.yield();
        }
        // 2 Priority memories:
        for(int i = 1; i <= 2; i++){
            memoryId = "Pr".concat(String.valueOf(i));
            radio.memories.put(memoryId, new Memory(memoryId));
            Thread.yield();
        }
    }
}
