package dorvoNix.radio;

import dorvoNix.radio.radioLogicalEntity.Memory;

/**
 * Adds one Memory per channel id to radio.memories, 432 in all: 400 numbered, 10 "L", 10 "U", 10
 * "I-" and 2 "Pr". Each entry's key matches the id given to its Memory.
 */
class ReadMemory implements Runnable{
    protected Thf6f7 radio;

    public ReadMemory(Thf6f7 radio){
        this.radio = radio;
    }

    public void run() {
        String fregId;
        // 400 regular memories, ids zero-padded to three digits:
        for(int i = 0; i < 400; i++){
            fregId = Thf6f7.completa(3,"0",0,String.valueOf(i));
            radio.memories.put(fregId, new Memory(fregId));
            // Yields after each entry so this long fill does not hold the processor from other
            // threads.
            Thread.yield();
        }
        // "L"/"U" scan edges (L0 to L9 and U0 to U9):
        for(int i = 0; i < 10; i++){
            fregId = "L".concat(String.valueOf(i));
            radio.memories.put(fregId, new Memory(fregId));
            Thread.yield();
        }
        for(int i = 0; i < 10; i++){
            fregId = "U".concat(String.valueOf(i));
            radio.memories.put(fregId, new Memory(fregId));
            Thread.yield();
        }
        // "I-" memories (I-0 to I-9):
        for(int i = 0; i < 10; i++){
            fregId = "I-".concat(String.valueOf(i));
            radio.memories.put(fregId, new Memory(fregId));
            Thread.yield();
        }
        // 2 Priority memories:
        for(int i = 1; i <= 2; i++){
            fregId = "Pr".concat(String.valueOf(i));
            radio.memories.put(fregId, new Memory(fregId));
            Thread.yield();
        }
    }
}
